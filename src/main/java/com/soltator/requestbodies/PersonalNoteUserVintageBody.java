/*
 * Request body carrying one personal note; the empty constructor leaves the note null.
 */
package com.soltator.requestbodies;

import java.io.Serializable;

public class PersonalNoteUserVintageBody implements Serializable {
    public String personal_note;

    public PersonalNoteUserVintageBody() {
    }

    public PersonalNoteUserVintageBody(String personalNote) {
        this.personal_note = personalNote;
    }
}
