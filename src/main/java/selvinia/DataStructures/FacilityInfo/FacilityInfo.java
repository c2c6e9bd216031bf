package selvinia.DataStructures.FacilityInfo;

/**
 * The info of a navigation facility; each kind of facility extends it.
 */
public abstract class FacilityInfo
{
}
