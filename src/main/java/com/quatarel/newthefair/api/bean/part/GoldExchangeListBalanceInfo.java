package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

/**
 * A part of a response that no code reads field by field; its parent declares it.
 */
public class GoldExchangeListBalanceInfo implements Serializable {
}
