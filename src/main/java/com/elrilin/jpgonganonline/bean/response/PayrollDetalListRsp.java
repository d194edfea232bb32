/*
 * Holds one month's pay slip as a list of name and amount pairs, each a DetailBean, which are only
 * read through getters.
 */
package com.elrilin.jpgonganonline.bean.response;

import java.math.BigDecimal;
import java.util.List;

/**
 * One month's pay slip as named amounts.
 */
public class PayrollDetalListRsp {

    private List<DetailBean> detail;

    public List<DetailBean> getDetail() {
        return detail;
    }

    public static class DetailBean {

        private String name;
        private BigDecimal salary;

        public String getName() {
            return name;
        }

        /**
         * BigDecimal keeps each amount exact, with no binary floating-point rounding.
         */
        public BigDecimal getSalary() {
            return salary;
        }
    }
}
