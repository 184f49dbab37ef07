/*
 * Pairs a CreateBalanceSign with a balance_no string, both held as private fields.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class CreateBalance implements Serializable{
    private CreateBalanceSign sign;
    private String balance_no;
}
