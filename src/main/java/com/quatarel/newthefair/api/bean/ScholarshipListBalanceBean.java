/*
 * Binds BaseData's type parameter to ScholarshipListBalance and declares no further members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.ScholarshipListBalance;

public class ScholarshipListBalanceBean extends BaseData<ScholarshipListBalance> {
}
