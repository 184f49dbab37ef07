/*
 * Binds BaseData's type parameter to MarkupNoteResult, adding no members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.MarkupNoteResult;

public class CreateMarkupNoteResultBean extends BaseData<MarkupNoteResult> {
}
