/*
 * Six ticket states with int codes 0 to 5; setValue changes a code for every user of that
 * constant.
 */
package com.velviro.base.ui.enums;

public enum  TicketStatus {
    DISPATCH(0),EXECUTION(1),CHECKING(2),RETURNVISIT(3),FINISH(4),CLOSED(5);
    private int value;
    private TicketStatus(int value){
        setValue(value);
    }
    public int getValue() {
        return value;
    }
    public void setValue(int value){
        this.value = value;
    }
}
