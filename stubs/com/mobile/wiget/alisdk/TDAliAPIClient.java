package com.mobile.wiget.alisdk;

public class TDAliAPIClient {
    public static TDAliAPIClient getInstance() {
        return null;
    }
}
