package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.CommentList;

/**
 * Response wrapper whose payload is a CommentList.
 */
public class CommentListBean extends BaseData<CommentList> {
}
