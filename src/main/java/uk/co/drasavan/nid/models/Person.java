/*
 * Holds one citizen's details as strings filled in through setters; only the national number and
 * the name can be read back. Every value, including dates, is a plain string, and nothing here
 * checks its format.
 */
package uk.co.drasavan.nid.models;

/**
 * The record kept in the cloud database for one citizen; built by Citizen.convert.
 */
public class Person {

    /**
     * nid and name are the only fields with getters; the other fields are set here but never read
     * in this class.
     */
    private String nid;
    private String rid;
    private String order;
    private String name;
    private String firstName;
    private String fatherName;
    private String grandfatherName;
    private String lastname;
    private String mother;
    private String pob;
    private String dob;
    private String suspended;
    private String category;
    private String gender;
    private String information;

    public String getNid() {
        return nid;
    }

    public String getName() {
        return name;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setGrandfatherName(String grandfatherName) {
        this.grandfatherName = grandfatherName;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setMother(String mother) {
        this.mother = mother;
    }

    public void setPob(String pob) {
        this.pob = pob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setSuspended(String suspended) {
        this.suspended = suspended;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setInformation(String information) {
        this.information = information;
    }
}
