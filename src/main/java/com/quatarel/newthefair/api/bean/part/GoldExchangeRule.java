/*
 * Combines three parts, each null until set: a GoldExchangeRuleExchange of money and gold, a
 * GoldExchangeRuleInfo and a GoldExchangeRuleExchangeRate. Nothing here computes an exchange; the
 * class only stores and returns the parts.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class GoldExchangeRule implements Serializable {
    private GoldExchangeRuleExchange exchange;
    private GoldExchangeRuleInfo rule;
    private GoldExchangeRuleExchangeRate exchange_rate;

    public GoldExchangeRuleExchange getExchange() {
        return exchange;
    }

    public void setExchange(GoldExchangeRuleExchange exchange) {
        this.exchange = exchange;
    }

    public GoldExchangeRuleInfo getRule() {
        return rule;
    }

    public void setRule(GoldExchangeRuleInfo rule) {
        this.rule = rule;
    }

    public GoldExchangeRuleExchangeRate getExchange_rate() {
        return exchange_rate;
    }

    public void setExchange_rate(GoldExchangeRuleExchangeRate exchange_rate) {
        this.exchange_rate = exchange_rate;
    }
}
