/*
 * The address parts, as constants, that form fields can be mapped to.
 */
package com.soltator.jsonModels.address;

public enum AddressMappingField {
    CITY,
    COUNTRY_CODE,
    EMAIL_ADDRESS,
    NAME,
    PHONE_NUMBER,
    POSTAL_CODE,
    STATE,
    STREET,
    STREET2;
}
