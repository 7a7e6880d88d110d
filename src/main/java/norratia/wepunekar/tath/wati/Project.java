package norratia.wepunekar.tath.wati;

/**
 * The projects section: the same screen as Portfolio, for its own menu id.
 */
public class Project extends Portfolio {
}
