package com.soltator.databasemanager.othermodels;

import soltator.web.app.R;

/**
 * A dimension of a wine's taste structure, with the strings that name it and its scale.
 */
public enum StructureDimension {
    INTENSITY(R.string.structure_intensity, R.string.structure_intensity_scale),
    TANNIN(R.string.structure_tannin, R.string.structure_tannin_scale),
    SWEETNESS(R.string.structure_sweetness, R.string.structure_sweetness_scale),
    ACIDITY(R.string.structure_acidity, R.string.structure_acidity_scale),
    FIZZINESS(R.string.structure_fizziness, R.string.structure_fizziness_scale);

    private final int stringResourceId1;
    private final int stringResourceId2;

    StructureDimension(int stringResourceId1, int stringResourceId2) {
        this.stringResourceId1 = stringResourceId1;
        this.stringResourceId2 = stringResourceId2;
    }

    /** The dimension's name. */
    public int getStringResourceId1() {
        return stringResourceId1;
    }

    /** The scale the dimension runs along. */
    public int getStringResourceId2() {
        return stringResourceId2;
    }
}
