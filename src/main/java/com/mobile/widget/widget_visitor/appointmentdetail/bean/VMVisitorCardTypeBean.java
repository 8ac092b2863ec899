package com.mobile.widget.widget_visitor.appointmentdetail.bean;

/**
 * One identity card type of /pangu/personInfo/queryCardTypes: the id a visitor's iCardType holds
 * and the name shown for it.
 */
public class VMVisitorCardTypeBean {
    private int cardTypeId;
    private String cardTypeName;

    public int getCardTypeId() {
        return cardTypeId;
    }

    public void setCardTypeId(int cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }
}
