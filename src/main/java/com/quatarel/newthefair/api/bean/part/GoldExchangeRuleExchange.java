/*
 * Holds two GoldExchangeRuleMoneyInfo values, money and gold. They share one type, so mixing up
 * their setters would still compile without complaint. Each is null until set.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class GoldExchangeRuleExchange implements Serializable {
    private GoldExchangeRuleMoneyInfo money;
    private GoldExchangeRuleMoneyInfo gold;

    public GoldExchangeRuleMoneyInfo getGold() {
        return gold;
    }

    public void setGold(GoldExchangeRuleMoneyInfo gold) {
        this.gold = gold;
    }

    public GoldExchangeRuleMoneyInfo getMoney() {
        return money;
    }

    public void setMoney(GoldExchangeRuleMoneyInfo money) {
        this.money = money;
    }
}
