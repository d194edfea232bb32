/*
 * Parallel-list chart response: the count at index i of audited.auditeds belongs to the station at
 * index i of depts. Walk both lists with one index; for example, auditeds [3, 0] with depts [A, B]
 * means A has 3 and B has 0.
 */
package com.elrilin.jpgonganonline.bean.response;

import java.util.List;

/**
 * Audited clue counts per police station: audited.auditeds[i] belongs to depts[i].
 */
public class ClueAuditedCharRsp {

    private AuditedBean audited;
    private List<String> depts;

    public AuditedBean getAudited() {
        return audited;
    }

    public List<String> getDepts() {
        return depts;
    }

    public static class AuditedBean {

        private List<Integer> auditeds;

        public List<Integer> getAuditeds() {
            return auditeds;
        }
    }
}
