/*
 * Binds BaseData to GoldExchangeRule, so the payload type stays readable through the generic
 * superclass.
 */
package com.quatarel.newthefair.api.bean.part;

import com.quatarel.newthefair.api.BaseData;

public class GoldExchangeRuleBean extends BaseData<GoldExchangeRule> {
}
