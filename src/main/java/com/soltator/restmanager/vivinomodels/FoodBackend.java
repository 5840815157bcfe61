/*
 * A food as the backend sends it, adding nothing to the stored Food model.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Food;

public class FoodBackend extends Food {
}
