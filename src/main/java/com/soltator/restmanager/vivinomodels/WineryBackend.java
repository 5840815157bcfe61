/*
 * Reuses the stored winery type unchanged under a backend class name.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Winery;

public class WineryBackend extends Winery {
}
