/*
 * Maps the task-list reply, whose single DatasBean holds two arrays, taskNewbieList and
 * taskDailyList. Their element types, TaskNewbieListBean and TaskDailyListBean, declare the same
 * fifteen keys with the same String types, so code that reads either list can treat the fields
 * alike. They are still distinct classes, and neither can be assigned to the other. Every value,
 * including completed and conditions, arrives as a string.
 */
package com.spring.sunflower.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Answer of ApiService.getTaskList.
 */
public class TaskBean {
    /**
     * Null when the reply has no "datas" key; check it before reading either list.
     */
    @SerializedName("datas")
    public DatasBean datas;
    @SerializedName("message")
    public String message;
    @SerializedName("status")
    public String status;

    public DatasBean getDatas() { return this.datas; }

    public void setDatas(DatasBean datas) { this.datas = datas; }

    public String getMessage() { return this.message; }

    public void setMessage(String message) { this.message = message; }

    public String getStatus() { return this.status; }

    public void setStatus(String status) { this.status = status; }

    /**
     * Either list can be null on its own when its key is missing, or empty when the server sends
     * an empty array.
     */
    public static class DatasBean {
        /**
         * Parsed into TaskNewbieListBean items in JSON array order.
         */
        @SerializedName("taskNewbieList")
        public List<TaskNewbieListBean> taskNewbieList;
        /**
         * Parsed into TaskDailyListBean items in JSON array order.
         */
        @SerializedName("taskDailyList")
        public List<TaskDailyListBean> taskDailyList;

        public List<TaskNewbieListBean> getTaskNewbieList() { return this.taskNewbieList; }

        public void setTaskNewbieList(List<TaskNewbieListBean> taskNewbieList) { this.taskNewbieList = taskNewbieList; }

        public List<TaskDailyListBean> getTaskDailyList() { return this.taskDailyList; }

        public void setTaskDailyList(List<TaskDailyListBean> taskDailyList) { this.taskDailyList = taskDailyList; }

        /**
         * Matches TaskNewbieListBean key for key, and TaskItemBean repeats the same fields.
         * Keeping the three in step is what lets values be copied by matching getter and setter
         * names.
         */
        public static class TaskDailyListBean {
            /**
             * Two identifiers are mapped, id and taskId; nothing in this type ties one to the
             * other.
             */
            @SerializedName("id")
            public String id;
            @SerializedName("taskId")
            public String taskId;
            @SerializedName("memberId")
            public String memberId;
            /**
             * Award value kept as text: "20" must be parsed to 20 before arithmetic, and it is
             * null when the key is absent.
             */
            @SerializedName("awardV")
            public String awardV;
            /**
             * Kept as a String, like completed. Comparing them as numbers needs parsing first,
             * because "10".compareTo("9") is negative while 10 > 9.
             */
            @SerializedName("conditions")
            public String conditions;
            /**
             * Text, not boolean. A test such as "1".equals(completed) stays null-safe when the key
             * was missing, while completed.equals("1") would throw.
             */
            @SerializedName("completed")
            public String completed;
            @SerializedName("taskCode")
            public String taskCode;
            @SerializedName("taskName")
            public String taskName;
            @SerializedName("taskDesc")
            public String taskDesc;
            @SerializedName("taskImgPath")
            public String taskImgPath;
            @SerializedName("taskType")
            public String taskType;
            @SerializedName("userType")
            public String userType;
            /**
             * Raw timestamp text; no parsing happens here.
             */
            @SerializedName("createTime")
            public String createTime;
            /**
             * Task-level status, separate from the reply-level status of TaskBean.
             */
            @SerializedName("status")
            public String status;
            @SerializedName("updateTime")
            public String updateTime;

            public String getId() { return this.id; }

            public void setId(String id) { this.id = id; }

            public String getTaskId() { return this.taskId; }

            public void setTaskId(String taskId) { this.taskId = taskId; }

            public String getMemberId() { return this.memberId; }

            public void setMemberId(String memberId) { this.memberId = memberId; }

            public String getAwardV() { return this.awardV; }

            public void setAwardV(String awardV) { this.awardV = awardV; }

            public String getConditions() { return this.conditions; }

            public void setConditions(String conditions) { this.conditions = conditions; }

            public String getCompleted() { return this.completed; }

            public void setCompleted(String completed) { this.completed = completed; }

            public String getTaskCode() { return this.taskCode; }

            public void setTaskCode(String taskCode) { this.taskCode = taskCode; }

            public String getTaskName() { return this.taskName; }

            public void setTaskName(String taskName) { this.taskName = taskName; }

            public String getTaskDesc() { return this.taskDesc; }

            public void setTaskDesc(String taskDesc) { this.taskDesc = taskDesc; }

            public String getTaskImgPath() { return this.taskImgPath; }

            public void setTaskImgPath(String taskImgPath) { this.taskImgPath = taskImgPath; }

            public String getTaskType() { return this.taskType; }

            public void setTaskType(String taskType) { this.taskType = taskType; }

            public String getUserType() { return this.userType; }

            public void setUserType(String userType) { this.userType = userType; }

            public String getCreateTime() { return this.createTime; }

            public void setCreateTime(String createTime) { this.createTime = createTime; }

            public String getStatus() { return this.status; }

            public void setStatus(String status) { this.status = status; }

            public String getUpdateTime() { return this.updateTime; }

            public void setUpdateTime(String updateTime) { this.updateTime = updateTime; }
        }

        /**
         * Has the same fifteen keys as TaskDailyListBean; Gson fills it the same way and leaves
         * absent keys null.
         */
        public static class TaskNewbieListBean {
            @SerializedName("id")
            public String id;
            @SerializedName("taskId")
            public String taskId;
            @SerializedName("memberId")
            public String memberId;
            /**
             * A String like its daily counterpart, so guard against null before parsing.
             */
            @SerializedName("awardV")
            public String awardV;
            @SerializedName("conditions")
            public String conditions;
            /**
             * The same text-typed flag as in the daily list. Compare with equals on a literal so a
             * missing value reads as a mismatch instead of throwing.
             */
            @SerializedName("completed")
            public String completed;
            @SerializedName("taskCode")
            public String taskCode;
            @SerializedName("taskName")
            public String taskName;
            @SerializedName("taskDesc")
            public String taskDesc;
            @SerializedName("taskImgPath")
            public String taskImgPath;
            @SerializedName("taskType")
            public String taskType;
            @SerializedName("userType")
            public String userType;
            @SerializedName("createTime")
            public String createTime;
            @SerializedName("status")
            public String status;
            /**
             * Raw text like createTime; this type compares or orders nothing by time.
             */
            @SerializedName("updateTime")
            public String updateTime;

            public String getId() { return this.id; }

            public void setId(String id) { this.id = id; }

            public String getTaskId() { return this.taskId; }

            public void setTaskId(String taskId) { this.taskId = taskId; }

            public String getMemberId() { return this.memberId; }

            public void setMemberId(String memberId) { this.memberId = memberId; }

            public String getAwardV() { return this.awardV; }

            public void setAwardV(String awardV) { this.awardV = awardV; }

            public String getConditions() { return this.conditions; }

            public void setConditions(String conditions) { this.conditions = conditions; }

            public String getCompleted() { return this.completed; }

            public void setCompleted(String completed) { this.completed = completed; }

            public String getTaskCode() { return this.taskCode; }

            public void setTaskCode(String taskCode) { this.taskCode = taskCode; }

            public String getTaskName() { return this.taskName; }

            public void setTaskName(String taskName) { this.taskName = taskName; }

            public String getTaskDesc() { return this.taskDesc; }

            public void setTaskDesc(String taskDesc) { this.taskDesc = taskDesc; }

            public String getTaskImgPath() { return this.taskImgPath; }

            public void setTaskImgPath(String taskImgPath) { this.taskImgPath = taskImgPath; }

            public String getTaskType() { return this.taskType; }

            public void setTaskType(String taskType) { this.taskType = taskType; }

            public String getUserType() { return this.userType; }

            public void setUserType(String userType) { this.userType = userType; }

            public String getCreateTime() { return this.createTime; }

            public void setCreateTime(String createTime) { this.createTime = createTime; }

            public String getStatus() { return this.status; }

            public void setStatus(String status) { this.status = status; }

            public String getUpdateTime() { return this.updateTime; }

            public void setUpdateTime(String updateTime) { this.updateTime = updateTime; }
        }
    }
}
