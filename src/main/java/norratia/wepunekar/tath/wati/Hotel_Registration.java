/*
 * Holds one id and name pair as strings, written through setters.
 */
package norratia.wepunekar.tath.wati;

/**
 * One row of Hotel_registration.
 */
public class Hotel_Registration {
    String Id, Name;

    public void setId(String id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }
}
