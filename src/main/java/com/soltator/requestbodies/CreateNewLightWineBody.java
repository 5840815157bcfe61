/*
 * A plain request body whose snake_case fields are filled by the all-values constructor or left at
 * their defaults by the empty one.
 */
package com.soltator.requestbodies;

import java.io.Serializable;
import java.util.List;

/**
 * Body of a request that adds a wine the user typed in.
 */
public class CreateNewLightWineBody implements Serializable {
    public String name;
    public String winery;
    public String region;
    public String personal_note;
    public String description;
    /**
     * A primitive, so a body from the empty constructor carries type 0 rather than no type.
     */
    public int type_id;
    /**
     * Assigned as passed and not copied, so later changes to the caller's list show in the body.
     */
    public List<Long> grape_ids;

    public CreateNewLightWineBody() {
    }

    public CreateNewLightWineBody(String name, String winery, String region, String personalNote, String description,
            int typeId, List<Long> grapeIds) {
        this.name = name;
        this.winery = winery;
        this.region = region;
        this.personal_note = personalNote;
        this.description = description;
        this.type_id = typeId;
        this.grape_ids = grapeIds;
    }
}
