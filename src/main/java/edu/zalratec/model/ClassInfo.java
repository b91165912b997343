/*
 * Describes a class or a grade, plus per-task counts and a selection flag that choosers toggle.
 * The three constructors fill different fields, so which getters return null depends on how the
 * object was made. The one-argument form sets only gradeName, the two-argument form sets id and
 * name, and the three-argument form sets name, gradeId and gradeName.
 */
package edu.zalratec.model;

import java.io.Serializable;

/**
 * A class (or, in the grade pickers, a grade). The counts belong to one task's class list.
 */
public class ClassInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String gradeId;
    private String gradeName;
    private int studentCount;
    private int finishedCount;
    private int checkedCount;
    /**
     * The only field with a setter; every new object starts unselected (false).
     */
    private boolean selectStatus;

    public ClassInfo(String gradeName) {
        this.gradeName = gradeName;
    }

    public ClassInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public ClassInfo(String name, String gradeId, String gradeName) {
        this.name = name;
        this.gradeId = gradeId;
        this.gradeName = gradeName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    public boolean isSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(boolean selectStatus) {
        this.selectStatus = selectStatus;
    }

    @Override
    public String toString() {
        // gradeId, the counts and selectStatus are left out of the text form.
        return "ClassInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", gradeName='" + gradeName + '\'' +
                '}';
    }
}
