/*
 * Holds one DB_CURRENCY row: a nullable id, null until insertion fills in the rowid, and a
 * currency code string, both written and read by DbCurrencyDao.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table DB_CURRENCY.
 */
public class DbCurrency {

    private Long id;
    private String code;

    public DbCurrency() {
    }

    public DbCurrency(Long id) {
        this.id = id;
    }

    public DbCurrency(Long id, String code) {
        this.id = id;
        this.code = code;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
