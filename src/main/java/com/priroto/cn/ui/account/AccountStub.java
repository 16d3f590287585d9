/*
 * An empty public class with no fields, constructors of its own or methods, so it holds no state
 * or behaviour.
 */
package com.priroto.cn.ui.account;

public class AccountStub {
}
