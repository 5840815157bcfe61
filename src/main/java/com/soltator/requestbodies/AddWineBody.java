package com.soltator.requestbodies;

import java.io.Serializable;

/**
 * Body of an add-wine request: where and at what price the wine was had, its scan and note.
 */
public class AddWineBody implements Serializable {
    public com.soltator.databasemanager.vivinomodels.Place place;
    public Long label_id;
    public Price price;
    public String personal_note;

    public AddWineBody() {
    }

    public AddWineBody(com.soltator.databasemanager.vivinomodels.Place place, Long labelId, Price price, String personalNote) {
        this.place = place;
        this.label_id = labelId;
        this.price = price;
        this.personal_note = personalNote;
    }
}
