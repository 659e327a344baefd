/*
 * Holds invoice details: the title, tax number, bank name and account, address and phone.
 */
package com.tordenex.mingo.bean.invo_bean;

public class InvoBean {
    public String invoice_title;
    public String tax_number;
    public String bank_name;
    public String bank_account;
    public String address;
    public String phone;
}
