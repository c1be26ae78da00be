package uk.co.drasavan.nid.models;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model. Fields start as "" so missing JSON keys stay empty, but an explicit JSON null sets
 * null. Only the name parts are null-checked below.
 */
public class Citizen {

    @SerializedName("NationalID")
    @Expose
    public String nationalID = "";
    @SerializedName("QuidNo")
    @Expose
    public String registrationID = "";
    @SerializedName("CitizenOrder")
    @Expose
    public String citizenOrder = "";
    @SerializedName("FirstNameArabic")
    @Expose
    public String firstName = "";
    @SerializedName("FatherNameArabic")
    @Expose
    public String fatherName = "";
    @SerializedName("GrandFatherNameArabic")
    @Expose
    public String grandfatherName = "";
    @SerializedName("SurNameArabic")
    @Expose
    public String surname = "";
    @SerializedName("MotherNameArabic")
    @Expose
    public String motherName = "";
    @SerializedName("BirthPlaceArabic")
    @Expose
    public String birthPlace = "";
    @SerializedName("BirthDate")
    @Expose
    public String birthDate = "";
    @SerializedName("Suspended")
    @Expose
    public String suspended = "";
    @SerializedName("Sefa")
    @Expose
    public String sefa = "";
    @SerializedName("Gender")
    @Expose
    public String genderID = "";
    @SerializedName("suspending_R")
    @Expose
    public String information = "";
    @SerializedName("Gname")
    @Expose
    public String gender = "";

    /**
     * An empty part becomes a space so all four slots stay. For example, "Ali", "", "Omar", "Said"
     * gives "Ali   Omar Said".
     */
    public String displayName(){
        return (firstName == null || firstName.isEmpty() ? " " : firstName) + " " + (fatherName == null || fatherName.isEmpty() ? " " : fatherName) + " " + (grandfatherName == null || grandfatherName.isEmpty() ? " " : grandfatherName) + " " + (surname == null || surname.isEmpty() ? " " : surname);
    }

    /**
     * Each empty name part shows a marker in place of its text instead of a blank.
     */
    public String displayVoidName(){
        return (firstName == null || firstName.isEmpty() ? " (*)" : firstName) + " " + (fatherName == null || fatherName.isEmpty() ? " (**)" : fatherName) + " " + (grandfatherName == null || grandfatherName.isEmpty() ? " (***)" : grandfatherName) + " " + (surname == null || surname.isEmpty() ? " (****)" : surname);
    }

    /**
     * Same name layout as displayName, followed by the national ID.
     */
    public String copyData(){
        return (firstName == null || firstName.isEmpty() ? " " : firstName) + " " + (fatherName == null || fatherName.isEmpty() ? " " : fatherName) + " " + (grandfatherName == null || grandfatherName.isEmpty() ? " " : grandfatherName) + " " + (surname == null || surname.isEmpty() ? " " : surname) + " " + nationalID;
    }

    /**
     * birthDate must not be null. Only a midnight suffix is stripped: "1990-05-01T00:00:00"
     * becomes "1990-05-01".
     */
    public String displayBirthday() { return birthDate.replace("T00:00:00", ""); }

    /**
     * One table row with six cells: name, mother, birth place, birthday, national ID, information.
     */
    public String html(){
        return "<tr class=\"\">" +
                "<td>" + displayName() + "</td>" +
                "<td>" + motherName + "</td>" +
                "<td>" + birthPlace + "</td>" +
                "<td>" + displayBirthday() + "</td>" +
                "<td>" + nationalID + "</td>" +
                "<td>" + information + "</td>" +
                "</tr>";
    }

    /**
     * The name uses displayVoidName markers. information must not be null because of trim().
     */
    public Person convert(){
        Person person = new Person();
        person.setNid(nationalID);
        person.setRid(registrationID);
        person.setOrder(citizenOrder);
        person.setName(displayVoidName());
        person.setFirstName(firstName);
        person.setFatherName(fatherName);
        person.setGrandfatherName(grandfatherName);
        person.setLastname(surname);
        person.setMother(motherName);
        person.setPob(birthPlace);
        person.setDob(displayBirthday());
        person.setSuspended(suspended);
        person.setCategory(sefa);
        person.setGender(gender);
        person.setInformation(information.trim());
        return person;
    }

    /**
     * With nid set, a complete record is written under CORE/NID and CORE/ID, keyed by national ID.
     * An incomplete one goes under CORE/MISSING, keyed by registration ID plus the first four
     * characters of the birthday. substring throws if the birthday is shorter than four
     * characters.
     */
    public void validateJSON(boolean nid){
        if(nid){
            Person p = convert();
            if(!p.getNid().trim().equals("راجع السجل") && !nationalID.isEmpty() && !registrationID.isEmpty()) {
                FirebaseDatabase.getInstance().getReference("CORE/NID").child(nationalID).setValue(p);
                FirebaseDatabase.getInstance().getReference("CORE/ID").child(nationalID).setValue(p.getName());
            }else{
                FirebaseDatabase.getInstance().getReference("CORE/MISSING/NID").child(registrationID + "-" + displayBirthday().substring(0,4)).setValue(p);
                FirebaseDatabase.getInstance().getReference("CORE/MISSING/ID").child(registrationID + "-" + displayBirthday().substring(0,4)).setValue(p.getName());
            }
        }else{
            // Maps the registration ID to the national ID. Without a usable one, it stores the
            // first four characters of the birthday instead.
            if(!nationalID.trim().equals("راجع السجل") && !nationalID.isEmpty() && !registrationID.isEmpty()) {
                FirebaseDatabase.getInstance().getReference("CORE/RID").child(registrationID).setValue(nationalID);
            }else{
                FirebaseDatabase.getInstance().getReference("CORE/RID").child(registrationID).setValue(displayBirthday().substring(0,4));
            }
        }
    }

}
