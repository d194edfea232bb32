/*
 * Models a department tree in which each node holds one department record and a list of child
 * nodes of the same type, and makes the whole tree Parcelable. writeToParcel writes the node's
 * department and then its child list. Each child is written by its own writeToParcel, so the tree
 * is serialized depth first. The Parcel constructor reads it back in the same shape, recursing
 * through the same CREATOR.
 */
package com.elrilin.jpgonganonline.bean.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Enterprise implements Parcelable {

    private DeptBean enterpriseDept;
    /**
     * Child nodes of this node; each child can hold its own children to any depth.
     */
    private List<Enterprise> treeNodes;

    public DeptBean getEnterpriseDept() {
        return enterpriseDept;
    }

    public void setEnterpriseDept(DeptBean dept) {
        this.enterpriseDept = dept;
    }

    public List<Enterprise> getTreeNodes() {
        return treeNodes;
    }

    public void setTreeNodes(List<Enterprise> treeNodes) {
        this.treeNodes = treeNodes;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.enterpriseDept, flags);
        // writeList writes the size and then each element with writeValue. For a Parcelable
        // element, writeValue stores the class name and calls the element's writeToParcel, which
        // is what recurses into the children.
        dest.writeList(this.treeNodes);
    }

    public Enterprise() {
    }

    protected Enterprise(Parcel in) {
        // The DeptBean class loader resolves the class name stored by writeParcelable; a null
        // department reads back as null.
        this.enterpriseDept = in.readParcelable(Enterprise.DeptBean.class.getClassLoader());
        // A fresh list is created because readList fills an existing list. After unparceling,
        // treeNodes is therefore never null, even for a leaf.
        this.treeNodes = new ArrayList<Enterprise>();
        // The Enterprise class loader is needed to find the class names that writeList stored for
        // each child node.
        in.readList(this.treeNodes, Enterprise.class.getClassLoader());
    }

    public static final Parcelable.Creator<Enterprise> CREATOR = new Parcelable.Creator<Enterprise>() {
        @Override
        public Enterprise createFromParcel(Parcel source) {
            return new Enterprise(source);
        }

        @Override
        public Enterprise[] newArray(int size) {
            return new Enterprise[size];
        }
    };


    /**
     * A department record of six string fields, parcelled in declaration order. pid and pids are
     * passed through as they are, without parsing.
     */
    public static class DeptBean implements Parcelable {

        private String deptId;
        private String pid;
        private String userId;
        private String name;
        private String pids;
        private String groupId;

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }


        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPids() {
            return pids;
        }

        public void setPids(String pids) {
            this.pids = pids;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order deptId, pid, userId, name, pids, groupId must match the Parcel constructor
            // exactly.
            dest.writeString(this.deptId);
            dest.writeString(this.pid);
            dest.writeString(this.userId);
            dest.writeString(this.name);
            dest.writeString(this.pids);
            dest.writeString(this.groupId);
        }

        /**
         * Leaves all six strings null.
         */
        public DeptBean() {
        }

        /**
         * Reads the six strings in the order writeToParcel wrote them.
         */
        protected DeptBean(Parcel in) {
            this.deptId = in.readString();
            this.pid = in.readString();
            this.userId = in.readString();
            this.name = in.readString();
            this.pids = in.readString();
            this.groupId = in.readString();
        }

        /**
         * Used through the class loader passed to readParcelable in Enterprise to rebuild each
         * department.
         */
        public static final Parcelable.Creator<DeptBean> CREATOR = new Parcelable.Creator<DeptBean>() {
            @Override
            public DeptBean createFromParcel(Parcel source) {
                return new DeptBean(source);
            }

            @Override
            public DeptBean[] newArray(int size) {
                return new DeptBean[size];
            }
        };
    }

}
