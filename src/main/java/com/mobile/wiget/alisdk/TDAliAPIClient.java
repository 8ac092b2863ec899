package com.mobile.wiget.alisdk;

public class TDAliAPIClient {
}
