package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

/**
 * A group that flavor keywords are gathered under; callers only use it as the grouping key.
 */
public class FlavorGroup implements Serializable {
}
