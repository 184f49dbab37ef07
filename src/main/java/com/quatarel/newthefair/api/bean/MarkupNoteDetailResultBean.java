/*
 * Binds BaseData's type parameter to MarkupNoteDetailResult and declares no further members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.MarkupNoteDetailResult;

public class MarkupNoteDetailResultBean extends BaseData<MarkupNoteDetailResult> {
}
