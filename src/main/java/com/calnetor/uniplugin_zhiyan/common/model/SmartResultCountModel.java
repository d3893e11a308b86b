/*
 * Adds people-count figures to SmartResultModel, so it also carries that class's frame type, id
 * and rectangle list. The figures come in two groups, total and real-time, each with an enable
 * flag, a count and an alarm number, plus a map point and a wire id. Setters store the values
 * unchecked, and no method here links the enable flags to the counts.
 */
package com.calnetor.uniplugin_zhiyan.common.model;

public class SmartResultCountModel extends SmartResultModel{

    /*总客流实时总人数*/
    public int total_enable ;

    /**
     * total_count is kept apart from total_enable; nothing here zeroes it when the flag is 0.
     */
    public int total_count ;

    public int total_alarm_num ;

    /*实时客流实时总人数、人员密度*/
    public int real_rate_enable ;

    /**
     * real_count sits beside real_rate_enable in the same way: a raw int with no link in code to
     * the flag.
     */
    public int real_count ;

    public int rate_alarm_num ;

    /**
     * Uses RegionRuleStruct's point type, so it matches the rule structures rather than
     * PersonStruct.
     */
    public RegionRuleStruct.ANTS_COM_ABS_POINT  pos ;	/*如果地图信息与实时数据合在一起，这里就标注在地图的哪个点，如果与地图信息分开，此出可忽略*/


    /**
     * A plain int with no uniqueness check in this class.
     */
    public int wireId ;               /*当前结果的唯一标识，由于可能会有很多的信息叠在一起的，所以可以以唯一的wireId作为区分*/


    public int getTotal_enable() {
        return total_enable;
    }

    public void setTotal_enable(int total_enable) {
        this.total_enable = total_enable;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getTotal_alarm_num() {
        return total_alarm_num;
    }

    public void setTotal_alarm_num(int total_alarm_num) {
        this.total_alarm_num = total_alarm_num;
    }

    public int getReal_rate_enable() {
        return real_rate_enable;
    }

    public void setReal_rate_enable(int real_rate_enable) {
        this.real_rate_enable = real_rate_enable;
    }

    public int getReal_count() {
        return real_count;
    }

    public void setReal_count(int real_count) {
        this.real_count = real_count;
    }

    public int getRate_alarm_num() {
        return rate_alarm_num;
    }

    public void setRate_alarm_num(int rate_alarm_num) {
        this.rate_alarm_num = rate_alarm_num;
    }

    public RegionRuleStruct.ANTS_COM_ABS_POINT getPos() {
        return pos;
    }

    public void setPos(RegionRuleStruct.ANTS_COM_ABS_POINT pos) {
        this.pos = pos;
    }

    public int getWireId() {
        return wireId;
    }

    public void setWireId(int wireId) {
        this.wireId = wireId;
    }
}
