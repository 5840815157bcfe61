/*
 * Holds one FOOD_TO_WINE_STYLE row, a link from foodId to wineStyleId under its own nullable key
 * id. FoodDao joins on these columns to list the foods for a wine style, and FoodToWineStyleDao
 * stores each field by position.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table FOOD_TO_WINE_STYLE.
 */
public class FoodToWineStyle {

    private Long id;
    private Long foodId;
    private Long wineStyleId;

    public FoodToWineStyle() {
    }

    public FoodToWineStyle(Long id) {
        this.id = id;
    }

    public FoodToWineStyle(Long id, Long foodId, Long wineStyleId) {
        this.id = id;
        this.foodId = foodId;
        this.wineStyleId = wineStyleId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFoodId() {
        return foodId;
    }

    public void setFoodId(Long foodId) {
        this.foodId = foodId;
    }

    public Long getWineStyleId() {
        return wineStyleId;
    }

    public void setWineStyleId(Long wineStyleId) {
        this.wineStyleId = wineStyleId;
    }
}
