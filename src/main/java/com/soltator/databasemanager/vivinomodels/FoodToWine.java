/*
 * Holds one FOOD_TO_WINE row, a link pairing foodId with wineId under its own nullable key id.
 * Nothing here makes the pair unique or checks either id; FoodToWineDao stores each field by
 * position.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table FOOD_TO_WINE.
 */
public class FoodToWine {

    private Long id;
    private Long foodId;
    private Long wineId;

    public FoodToWine() {
    }

    public FoodToWine(Long id) {
        this.id = id;
    }

    public FoodToWine(Long id, Long foodId, Long wineId) {
        this.id = id;
        this.foodId = foodId;
        this.wineId = wineId;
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

    public Long getWineId() {
        return wineId;
    }

    public void setWineId(Long wineId) {
        this.wineId = wineId;
    }
}
