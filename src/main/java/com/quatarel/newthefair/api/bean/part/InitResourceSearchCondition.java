package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

/**
 * The search conditions of the init config: the note types the home menu lists.
 */
public class InitResourceSearchCondition implements Serializable {
    /**
     * This is null when the key is absent and empty when the key holds no entries. Readers must
     * handle both.
     */
    private List<InitResourceSearchNoteType> note_type;

    public List<InitResourceSearchNoteType> getNote_type() {
        return note_type;
    }

    public void setNote_type(List<InitResourceSearchNoteType> note_type) {
        this.note_type = note_type;
    }
}
