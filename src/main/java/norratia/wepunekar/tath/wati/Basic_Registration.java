/*
 * Holds one registered user's fields as strings; only Id can be read back through a getter, while
 * the other fields are set through setters and read directly within the package.
 */
package norratia.wepunekar.tath.wati;

/**
 * One row of basic_registration: the registered user.
 */
public class Basic_Registration {
    String Id, Name, Email, Mobile_No, Birthdate, Annivesarydate;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setMobile_No(String mobile_No) {
        Mobile_No = mobile_No;
    }

    public void setBirthdate(String birthdate) {
        Birthdate = birthdate;
    }

    public void setAnnivesarydate(String annivesarydate) {
        Annivesarydate = annivesarydate;
    }
}
