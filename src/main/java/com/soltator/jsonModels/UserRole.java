/*
 * Role of a user: Role, EMPLOYEE, CUSTOMER_SUPPORT or ADMIN.
 */
package com.soltator.jsonModels;

public enum UserRole {
    Role,
    EMPLOYEE,
    CUSTOMER_SUPPORT,
    ADMIN;
}
