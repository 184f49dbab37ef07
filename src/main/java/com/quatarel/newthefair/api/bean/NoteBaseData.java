package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;

/**
 * Response wrapper whose payload callers read as a raw JSONObject.
 */
public class NoteBaseData extends BaseData<Object> {
}
