/*
 * Groups two top-up explanation objects, one for the balance and one for the clause, behind plain
 * accessors; either one is null until it is set.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class TopUpDescInfo implements Serializable {

    private TopUpBalanceExplain balance_explain;
    private TopUpClauseExplain clause_explain;

    public TopUpBalanceExplain getBalance_explain() {
        return balance_explain;
    }

    public void setBalance_explain(TopUpBalanceExplain balance_explain) {
        this.balance_explain = balance_explain;
    }

    public TopUpClauseExplain getClause_explain() {
        return clause_explain;
    }

    public void setClause_explain(TopUpClauseExplain clause_explain) {
        this.clause_explain = clause_explain;
    }
}
