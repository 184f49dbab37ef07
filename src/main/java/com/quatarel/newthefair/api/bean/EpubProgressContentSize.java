package com.quatarel.newthefair.api.bean;

import java.io.Serializable;

/**
 * A part of a response that no code reads field by field; its parent declares it.
 */
public class EpubProgressContentSize implements Serializable {
}
