/*
 * Shows a Google map with markers for the healthcare sites that belong to one area-and-category
 * key, passed in the fragment arguments. onCreateView checks for a Wi-Fi or mobile connection and
 * for location permission, asks the nested SupportMapFragment for its map, and then fills
 * locationArrayList with the coordinate fields chosen by the key. When the map is ready,
 * onMapReady walks that list in order, picks a title for each point through a long chain of value
 * comparisons against the same fields, and adds one marker per entry. The list and the title field
 * are instance state shared by the two callbacks, so the list must be built before the map
 * callback reads it.
 */
package com.cyleto.healthcare.FindHospitalPage;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.cyleto.healthcare.NavDrawerMain.ui.findhospital.FindHospitalFragment;
import com.cyleto.healthcare.R;
import com.cyleto.healthcare.Util.HttpsTrustManager;

import java.util.ArrayList;

/**
 * Acts as its own OnMapReadyCallback: onCreateView passes this to getMapAsync, and the map service
 * later calls onMapReady on it with the GoogleMap. Every coordinate is an instance field, not a
 * static one, so each new fragment instance builds its own LatLng objects. Both the lists built in
 * onCreateView and the comparisons in onMapReady refer to these same objects.
 */
public class HospitalLocationFragment extends Fragment implements OnMapReadyCallback {
    /**
     * Holds the map passed to onMapReady. It stays null until that callback runs, and it is read
     * only inside that callback, for the camera moves and the markers, so no other method may
     * touch it before the map is ready.
     */
    GoogleMap gMap;
    private Fragment mMapView;
    /**
     * The points to mark, chosen in onCreateView from the hospitalName argument. Each matching
     * branch assigns a new list. When the key matches none of the 28 branches the field keeps its
     * default null, and onMapReady calls size() on it directly, so the key must be one of the
     * strings tested in onCreateView.
     */
    private ArrayList<LatLng> locationArrayList;
    /**
     * The progress dialog that displayLoader builds. displayLoader replaces it on every call, so
     * only the most recently built dialog can be reached and dismissed through this field.
     * onCreateView dismisses it on both permission paths.
     */
    private ProgressDialog pDialog;
    /**
     * Each LatLng holds latitude first, then longitude, in decimal degrees. The LatLng constructor
     * clamps latitude to the range -90 to 90 and wraps longitude into -180 to 180, so out-of-range
     * input would be changed before any comparison. The fields from here to the first section
     * marker feed the four muthaiga keys in onCreateView.
     */
    LatLng agakhan_hospital = new LatLng(-1.2610281579972642, 36.824070554058146);
    /**
     * List order and declaration order differ in this group: the muthaigaHospitals branch adds
     * this point fourth, after the field two below it. Marker order follows the list, not the
     * declarations, so this order affects only reading.
     */
    LatLng aar_hospital = new LatLng(-1.2597945806079138, 36.80173289704775);
    LatLng agakhan_mutithi_hospital = new LatLng(-1.2628317420848645,36.81111630550352);
    LatLng Avenue_hospital = new LatLng(-1.264579727074736, 36.81797324056445);
    LatLng chiromo_hospital =new LatLng(-1.2688992915583766, 36.80975906939993);
    LatLng getrude_hospital = new LatLng(-1.254429540667826, 36.832182114055314);
    LatLng meditest_hospital = new LatLng(-1.2614552243198023, 36.80922325249034);
    LatLng trihealth_hospital = new LatLng(-1.291797746344651, 36.821860365703216);
    /**
     * Added third in the muthaigaHospitals list even though it is declared ninth. Only list order
     * decides the sequence of camera moves and markers, so moving a declaration has no effect on
     * the map.
     */
    LatLng lions_hospital =new LatLng(-1.2551716889937647, 36.7502949405645);
    LatLng meridian_hospital =new LatLng(-1.256168947317829, 36.803435968207054);
    LatLng mater_hospital =new LatLng(-1.2576072071881652, 36.8024045818642);
    LatLng Medanta_hospital = new LatLng(-1.2600261480178232,36.78832752707094);
    LatLng agakhan_mountainvie_hospital = new LatLng(-1.2615322973459095,36.74151148397762);
    LatLng mpshah_hospital = new LatLng(-1.2632254696103637, 36.81212938289361);
    /**
     * This field and the one declared just below hold exactly the same latitude and longitude.
     * Both go into the muthaigaHospitals list, so two markers are drawn at one spot. Because
     * LatLng.equals compares values rather than object identity, the title chain gives both
     * entries the title of whichever of their branches comes first.
     */
    LatLng nairobi_warwick_hospital =new LatLng(-1.2154293459705527, 36.79975680008381);
    /**
     * Value-equal to the field above. In onMapReady the branch for the field above is tested first
     * and matches this entry too. The branch named after this field only decides a title if the
     * two fields' coordinates ever differ.
     */
    LatLng nairobi_rosslyn_hospital =new LatLng(-1.2154293459705527, 36.79975680008381);
    LatLng panda_hospital =new LatLng(-1.266274811629271, 36.74885348650646);
    /**
     * The last muthaiga hospital field by declaration, but the muthaigaHospitals branch adds the
     * field below it last. That makes the field below the point where the camera ends up after the
     * marker loop for that key.
     */
    LatLng westlands_medical_hospital = new LatLng(-1.3000184775753643, 36.78435241172916);
    LatLng Mater_westlands_hospital =new LatLng(-1.2607868431333948, 36.804242994538626);
    /**
     * The pharmacy fields for the muthaigaPharmancy key start here: seven points, from this one
     * through the field named shield_pharmaceuticals. The title chain tests all nineteen muthaiga
     * hospital branches before it reaches these.
     */
    LatLng one_stop_pharmacy = new LatLng(-1.257751132826081,36.80226120988071);
    LatLng tf_pharmacy =new LatLng(-1.2634310206059383,36.82449849978479);
    LatLng haltons_pharmacy =new LatLng(-1.264673217310256,36.81120276939998);
    /**
     * First of three points that share one title string in onMapReady. They remain separate
     * markers because their coordinates differ, so on the map only their positions tell them
     * apart.
     */
    LatLng orion_pharmacy1 =new LatLng(-1.257338447519622,36.839134233159676);
    LatLng orion_pharmacy2 =new LatLng(-1.2895508507613918,36.805982882245);
    LatLng orion_pharmacy3 =new LatLng(-1.2913189926454587,36.805488605062514);
    LatLng shield_pharmaceuticals = new LatLng(-1.2628313433426805,36.80353699823551);
    /**
     * The optician fields for the muthaigaOptician key start here: fourteen points, through the
     * field named urban_tortoise. The branch adds them in the same order as they are declared.
     */
    LatLng baus_optical = new LatLng(-1.2642058115351642, 36.80530092871935);
    LatLng eye_care_consultants1 = new LatLng(-1.2573250105676659,36.77709646838681);
    LatLng eye_care_consultants2 = new LatLng(-1.2606872220660144, 36.82274496043857);
    LatLng eye_style_opticians =new LatLng(-1.264105958160108,36.80509665405803);
    LatLng eye_n_u =new LatLng(-1.261225669413819,36.79421373871603);
    LatLng omega_optician = new LatLng(-1.2628559970611735, 36.802646381891506);
    LatLng optica_nairobi1 = new LatLng(-1.2598969215970222, 36.83939156838682);
    LatLng optica_nairobi2 = new LatLng(-1.2616545412608913, 36.80513545680738);
    LatLng optex_opticians_ltd = new LatLng(-1.2624222256375894, 36.80906730664882);
    /**
     * The field name and its title string in onMapReady are spelled differently. Titles come only
     * from the string literals in the chain and never from field names, so renaming a field
     * changes nothing on screen.
     */
    LatLng lepeite_glasses = new LatLng(-1.265462822266835, 36.79800843871614);
    LatLng eye_co_ltd = new LatLng(-1.260198539348608,36.80192545326105);
    LatLng jaffs_optical = new LatLng(-1.2580324643358851, 36.80181361810388);
    LatLng optica_limited = new LatLng(-1.2025253080389968,36.794558320246544);
    LatLng urban_tortoise  = new LatLng(-1.2166212066153186,36.79977970803213);
    /**
     * The dental fields for the muthaigaDentist key start here: five points, added in declaration
     * order. They are the last fields tested in the muthaiga part of the title chain.
     */
    LatLng astra_dental = new LatLng(-1.264548164853484,36.805111181045206);
    LatLng muthaiga_dental = new LatLng(-1.201773922564301, 36.73278280988046);
    LatLng smile_africa = new LatLng(-1.2497683471418033, 36.78586098289356);
    LatLng ivory_dental_care = new LatLng(-1.2664030961374924,36.80186901172914);
    LatLng smile_solutions_limited = new LatLng(-1.2619903219538526, 36.82238600988062);


    //hurlingham
    LatLng aar_williamson_hospital_kilimani = new LatLng(-1.2942050248907740, 36.809251725222595);
    /**
     * The fields under the hurlingham marker all end in _kilimani, while the keys that select them
     * start with hurlingham. Searching the code by key text will not find these fields, and
     * searching by suffix will not find the keys. This block supplies 38 hospitals, 7 pharmacies,
     * 4 opticians and 24 dental points.
     */
    LatLng aar_ngong_rd_hospital_kilimani = new LatLng(-1.2983881389307077, 36.78108830995632);
    LatLng acacia_hospital_kilimani =new LatLng(-1.2957029519707257, 36.80729346506471);
    LatLng avenue_ngong_rd_hospital_kilimani = new LatLng(-1.3003024036714648, 36.78209206940004);
    LatLng ben_ammi_hospital_kilimani = new LatLng(-1.2944583814960868, 36.8127111828936);
    LatLng oasis_hospital_kilimani =new LatLng(-1.3003436733151852, 36.781785296387255);
    LatLng equity_ngong_rd_hospital_kilimani =new LatLng(-1.2923176264424292, 36.78581497164209);
    LatLng coptic_hospital_kilimani = new LatLng(-1.2962610337783378, 36.798175245833626);
    LatLng eagle_hospital_kilimani = new LatLng(-1.2888902741367243, 36.80678170449864);
    LatLng equity_upperhill_hospital_kilimani =new LatLng(-1.2985102656802128, 36.811358291979005);
    LatLng savannah_hospital_kilimani =new LatLng(-1.2971676351004635, 36.81214604545239);
    LatLng kenyatta_hospital_kilimani =new LatLng(-1.3010435733782075, 36.80697916785255);
    LatLng onehealth_hospital_kilimani =new LatLng(-1.2947062735008878, 36.79922768806761);
    LatLng garden_hospital_kilimani =new LatLng(-1.288842628871457, 36.79818436970009);
    LatLng getrude_hospital_kilimani =new LatLng(-1.2854261504518152, 36.7732146522705);
    LatLng chiromo_hospital_kilimani = new LatLng(-1.2689963769868813, 36.80974016746961);
    LatLng kileleshwa_hospital_kilimani =new LatLng(-1.2749686492989132, 36.78900368319374);
    LatLng riverdale_hospital_kilimani =new LatLng(-1.2770179709665221, 36.76791471202914);
    /**
     * Holds the same coordinates as the field declared just below. In the title chain the branch
     * for this field is tested first, so both entries in hurlinghamHospitals resolve to this
     * field's title and their two markers sit at one point.
     */
    LatLng medanta_hospital_kilimani =new LatLng(-1.2947338815066670, 36.81297141202938);
    /**
     * Value-equal to the field above. Through LatLng.equals this object matches the earlier
     * branch, and its own branch in onMapReady is passed over while the two values stay identical.
     */
    LatLng twinkle_hospital_kilimani =new LatLng(-1.2947338815066670, 36.81297141202938);
    /**
     * Declared apart from the two fields above and holding different coordinates, so it resolves
     * through its own branch. That branch happens to return the same title text as the branch for
     * the field two lines above.
     */
    LatLng madanta_hospital_kilimani =new LatLng(-1.2588718837393051, 36.78882609223307);
    LatLng madanta_lab_hospital_kilimani =new LatLng(-1.2930286845094850, 36.80644150680753);
    LatLng melchizedek_hospital_kilimani =new LatLng(-1.2944985032002590, 36.75473655435859);
    LatLng menelik_hospital_kilimani =new LatLng(-1.2966451207584087, 36.78384411202930);
    LatLng maria_hospital_kilimani =new LatLng(-1.2892979027868360, 36.76489269853546);
    LatLng meridian_hospital_kilimani =new LatLng(-1.2943677509951785, 36.80550409853538);
    LatLng meridian_yaya_hospital_kilimani =new LatLng(-1.2927384769559247, 36.78774218319394);
    LatLng nairobi_hospital_kilimani =new LatLng(-1.2956259989222783, 36.803327581346366);
    LatLng brook_hospital_kilimani =new LatLng(-1.3026391820377348, 36.81909566970011);
    LatLng nairobi_women_hurlingham_hospital_kilimani =new LatLng(-1.2934967509184800, 36.79613956970006);
    LatLng nairobi_women_adams_hospital_kilimani =new LatLng(-1.2987222992219338, 36.78183599668794);
    LatLng seventhday_hospital_kilimani =new LatLng(-1.2891169139335448, 36.80626266495732);
    LatLng equity_hospital_kilimani =new LatLng(-1.2883350243421872, 36.743456425523256);
    LatLng midhill_hospital_kilimani =new LatLng(-1.2846988497118217, 36.73954035249665);
    /**
     * Lies close to matching fields in the embakasi, buruburu and pangani blocks, but none of them
     * is value-equal to it. Exact double comparison treats any difference in the last digits as a
     * different point, so each of these fields reaches its own branch.
     */
    LatLng thika_rd_hospital_kilimani =new LatLng(-1.2174240417616808, 36.89541604299257);
    LatLng medihub_hospital_kilimani = new LatLng(-1.2945179075890965, 36.80633451202943);
    LatLng checkups_hospital_kilimani =new LatLng(-1.2936235194441412, 36.80777967007089);
    LatLng upperhill_hospital_kilimani =new LatLng(-1.2915636109329080, 36.806063006952066);
    /**
     * The pharmacy fields for hurlinghamPharmacy start here: seven points, added in declaration
     * order through raj_pharmacy_kilimani.
     */
    LatLng halton_pharmacy_kilimani = new LatLng(-1.2864171980353303,36.740772881346390);
    LatLng marian_pharmacy_kilimani = new LatLng(-1.2984324817547415 , 36.811261737169794);
    LatLng benami_pharmacy_kilimani = new LatLng(-1.2957807772110679,36.808197639017216);
    LatLng queensville_pharmacy_kilimani = new LatLng(-1.2952397902925348, 36.80633841202934);
    LatLng upperhill_pharmacy_kilimani = new LatLng(-1.2943296553819568,36.806601767852510);
    LatLng orion_pharmacy_kilimani =new LatLng(-1.2940343643665382,36.805510814769505);
    LatLng raj_pharmacy_kilimani =new LatLng(-1.295119255438179, 36.805898881346565);
    /**
     * The four optician points for hurlinghamOptician. Each has a separate branch in the chain and
     * a separate title, although two of those titles end in a trailing space that becomes part of
     * the shown text.
     */
    LatLng optica_optician_kilimani = new LatLng(-1.29852517312329360, 36.763127052511210);
    LatLng lenstech_optician_kilimani = new LatLng(-1.2906876551230861, 36.77040145435857);
    LatLng baus_optician_kilimani =new LatLng(-1.297723732027585,36.797158357267634);
    LatLng omega_optician_kilimani =new LatLng(-1.2932607054346736,36.80797292438522);
    /**
     * The dental fields for hurlinghamDental start here: twenty-four points through
     * elephant_dental_kilimani. The key for this group ends in Dental, while the muthaiga,
     * buruburu and cbd dental keys end in Dentist.
     */
    LatLng daniel_dental_kilimani = new LatLng(-1.294363859774662, 36.806209552511210);
    LatLng humphrey_dental_kilimani =new LatLng(-1.2944905597815444,36.812721912029280);
    LatLng joseph_dental_kilimani =new LatLng(-1.2984217556737105,36.811326110181945);
    /**
     * Holds the same coordinates as smart_smile_dental_cbd in the cbd block. The hurlingham dental
     * branches come before the cbd ones in the title chain, so a cbdDentist entry at this point
     * matches the branch for this field first and takes its title.
     */
    LatLng smart_smile_dental_kilimani = new LatLng(-1.2860497638562198, 36.82651002552340);
    LatLng kasi_dental_kilimani = new LatLng(-1.2949392293303421,36.79793376785240);
    LatLng matthew_dental_kilimani = new LatLng(-1.2943761248986996,36.80541816785246);
    LatLng millenium_dental_kilimani =new LatLng(-1.2871964548756054,36.87493978319395);
    LatLng oliver_dental_kilimani = new LatLng(-1.292437050825214,36.775982225523194);
    LatLng rufus_dental_kilimani =new LatLng(-1.2927338508513158,36.80628868134658 );
    LatLng stella_dental_kilimani =new LatLng(-1.2952641598235308, 36.806486183194080);
    LatLng odupoy_dental_kilimani = new LatLng(-1.2800309821693827, 36.77020603901717);
    LatLng lavington_dental_kilimani =new LatLng(-1.2795129404172747, 36.77157635251101);
    LatLng emerald_dental_kilimani = new LatLng(-1.296326325078906 , 36.795324525523280);
    LatLng smile_avenue_dental_kilimani =new LatLng(-1.2912415768305927, 36.78747661018176);
    LatLng moonlight_dental_kilimani =new LatLng(-1.2934953468449448, 36.797150531065890);
    LatLng noble_smiles_dental_kilimani =new LatLng(-1.2997876296968192, 36.78430178134661);
    LatLng kilimani_dental_kilimani = new LatLng(-1.2929731552854387, 36.804952852511086);
    LatLng joseph_masiga_dental_kilimani = new LatLng(-1.2895209938633083, 36.80455231018187);
    LatLng kiio_dental_kilimani = new LatLng(-1.313112204693652, 36.81666862367594);
    LatLng manduku_dental_kilimani =new LatLng(-1.2908233769539272, 36.791670236270505);
    LatLng mbira_dental_kilimani =new LatLng(-1.2958013989392334, 36.80820985620604);
    LatLng mumenya_dental_kilimani =new LatLng(-1.2967309294656104, 36.78382265435858);
    LatLng cape_dental_kilimani =new LatLng(-1.2940321924512013, 36.787098833193944);
    /**
     * The last hurlingham field. Lists of other areas can reach branches placed after these only
     * once every hurlingham branch has been tested and has failed, because the chain is a single
     * if-else sequence.
     */
    LatLng elephant_dental_kilimani =new LatLng(-1.2908248420510730, 36.80818018220231);


    //karen
    LatLng aar_hospital_karen =new LatLng(-1.3406921069459414, 36.75724923901736);
    /**
     * The karen fields feed the four karen keys: thirteen hospitals, then three pharmacies, two
     * opticians and four dental points. The branches in onCreateView add them in this same order.
     */
    LatLng amber_hospital_karen = new LatLng(-1.3192723532107151, 36.703568139017364);
    LatLng madanta_hospital_karen = new LatLng(-1.3115247525169254, 36.69854435251129);
    LatLng melchizedek_hospital_karen = new LatLng(-1.2942829031830865, 36.75529726600502);
    LatLng karen_hospital_karen = new LatLng(-1.3357978510279012, 36.72600445435885);
    LatLng mater_hospital_karen = new LatLng(-1.3405985400248184, 36.75681779668808);
    LatLng nairobi_hospital_karen =new LatLng(-1.3428386046031720, 36.766248923114574);
    LatLng agakhan_hospital_karen =new LatLng(-1.3358079854776330, 36.77591094573834);
    LatLng avenue_hospital_karen =new LatLng(-1.3224050132685237, 36.80210595435872);
    /**
     * Differs from amber_hospital_karen only in the low-order digits. That is enough for
     * LatLng.equals to treat them as different, so each field gets its own branch and title, and
     * the two markers are drawn almost on top of each other.
     */
    LatLng amber_langata_hospital_karen =new LatLng(-1.3192938051943606, 36.70355741018201);
    LatLng equity_hospital_karen =new LatLng(-1.320072822835156, 36.80230366817326);
    LatLng langata_hospital_karen =new LatLng(-1.3275528058670587, 36.78922562367594);
    LatLng penda_hospital_karen=new LatLng(-1.317447934006218, 36.78585350582055);
    LatLng njimia_pharmacy_karen = new LatLng(-1.3969166373301658, 36.75268805435912);
    LatLng haltons_pharmacy_karen = new LatLng(-1.3232278795403691, 36.70786585620631);
    LatLng tf_pharmacy_karen = new LatLng(-1.3424113933493216, 36.76440535568022);
    /**
     * The two karen optician points have different coordinates, but both resolve to the same title
     * string. Only their positions distinguish the two markers.
     */
    LatLng optica_optician_karen1 =new LatLng(-1.3121564826814450, 36.81672380038310);
    LatLng optica_optician_karen2 =new LatLng(-1.3193873232695807, 36.704390139017330);
    /**
     * This karen dental point lies close to family_hospital_embakasi and to family_dental_buruburu
     * but equals neither of them, so the three fields never share a branch.
     */
    LatLng family_dental_karen = new LatLng(-1.3131765608030053,36.816711539017376);
    LatLng parkview_dental_karen =new LatLng(-1.3122386786018638, 36.81697319853556);
    LatLng karen_dental_karen = new LatLng(-1.317933200625918 ,36.707718204448994);
    LatLng elephant_dental_karen =new LatLng(-1.315181418311053 , 36.79938478015967);


    //embakasi
    LatLng aar_hospital_embakasi = new LatLng(-1.3092568262807072, 36.912425340864864);
    /**
     * The embakasi fields start here and feed the four embakasi keys. The first thirty-eight are
     * hospitals, through equity_hospital_embakasi, and all of them are added by the
     * embakasiHospitals branch.
     */
    LatLng meridian_hospital_embakasi = new LatLng(-1.3159910269113675, 36.83463453901724);
    LatLng nairobi_hospital_embakasi = new LatLng(-1.3166827529783613, 36.83520409853551);
    LatLng agakhan_hospital_embakasi = new LatLng( -1.3164896829799253,36.83398101111124);
    LatLng nairobi_southfield_hospital_embakasi = new LatLng(-1.3286097502507284, 36.890445123675825);
    LatLng zambezi_hospital_embakasi = new LatLng(-1.3158616909813843, 36.82548798319409);
    LatLng reliance_hospital_embakasi = new LatLng(-1.3154828089150188, 36.8254842408648);
    LatLng meridian_equator_hospital_embakasi = new LatLng(-1.3075346479964296, 36.824310067852565);
    LatLng agakhan_clinic_hospital_embakasi = new LatLng(-1.3186854950530797, 36.89715085251124);
    LatLng avenue_hospital_embakasi = new LatLng(-1.327395205854174, 36.901768083194156);
    LatLng getrude_hospital_embakasi = new LatLng(-1.3298459022740432, 36.88934058319405);
    LatLng scion_hospital_embakasi = new LatLng(-1.3278665539851375, 36.89237439853558);
    LatLng marina_hospital_embakasi = new LatLng(-1.327849709382214, 36.893085493554345);
    /**
     * An embakasi field whose coordinates lie north of the rest of the group. Membership in a key
     * is decided only by the add calls in onCreateView and never by distance, so this point is
     * still marked under embakasiHospitals.
     */
    LatLng kenya_airways_hospital_embakasi = new LatLng(-1.2856780456968413, 36.823882312029404);
    LatLng family_hospital_embakasi = new LatLng(-1.3131872868210612, 36.81677591202953);
    LatLng jamii_hospital_embakasi = new LatLng(-1.321970879685801,36.890707502047604);
    LatLng equity_imara_hospital_embakasi =new LatLng(-1.3209402014010134,36.8824676575688);
    LatLng penda_hospital_embakasi =new LatLng(-1.3175657270593015,36.896447012029434);
    LatLng equity_utawala_hospital_embakasi = new LatLng(-1.2888771982716398, 36.94986735251111);
    LatLng haven_hospital_embakasi =new LatLng(-1.2601693137607444,36.97580505340376);
    LatLng getrude_nairobiwest_hospital_embakasi =new LatLng(-1.3121515449454904, 36.81708957339516);
    LatLng nairobi_south_hospital_embakasi =new LatLng(-1.3136038527027076,36.828514254358694);
    LatLng penda_healthcare_hospital_embakasi =new LatLng(-1.2806465676936112, 36.886619399865175);
    LatLng mater_hospital_embakasi =new LatLng(-1.306819322873779, 36.834235227932176);
    LatLng avenue_indutrialarea_hospital_embakasi =new LatLng(-1.313892356785085, 36.85862658319393);
    LatLng coptic_hospital_embakasi = new LatLng(-1.308521478286189, 36.86384855620618);
    LatLng nairobi_west_hospital_embakasi = new LatLng(-1.3066213906713409, 36.825724954358655);
    /**
     * One of four fields named after the same road, one each in the hurlingham, embakasi, buruburu
     * and pangani blocks. Their values all differ slightly, so the four areas never resolve each
     * other's titles.
     */
    LatLng thika_rd_pipeline_hospital_embakasi =new LatLng(-1.2173811361052864, 36.89535166998041);
    LatLng southb_hospital_embakasi =new LatLng(-1.311923722440608, 36.83765313901729);
    LatLng equity_southb_hospital_embakasi =new LatLng(-1.3232252770081563, 36.88206910878443);
    LatLng avenue_southc_hospital_embakasi =new LatLng(-1.3129375169018054,36.82679742552320);
    LatLng mediheart_hospital_embakasi =new LatLng(-1.2885660027288015,36.971700994840354);
    /**
     * Lies near kamarock_modern_hospital_buruburu without being value-equal to it. Each of the two
     * therefore reaches its own branch, even though the two branches return identical title text.
     */
    LatLng kamarockhospital_embakasi =new LatLng(-1.2653731960408507,36.90987907286918);
    LatLng bristol_hospital_embakasi =new LatLng(-1.2793337973574181,36.968910627370704);
    LatLng bliss_hospital_embakasi =new LatLng(-1.3092143613981884,36.91191621014039);
    LatLng avenue_embakasi_hospital_embakasi =new LatLng( -1.3266980195439646,36.90165006817326);
    LatLng agakhan_syokimau_hospital_embakasi =new LatLng( -1.3764275812390754,36.92620645435905);
    LatLng equity_hospital_embakasi =new LatLng(-1.3056228288001208, 36.89562581242132);
    /**
     * After the hospitals, the embakasi block declares four pharmacies, two opticians and seven
     * dental points. The embakasiPharmacy, embakasiOptician and embakasiDental branches add them
     * in declaration order.
     */
    LatLng haltons_pipeline_pharmacy_embakasi =new LatLng(-1.3103701743266167,36.729135852511310);
    LatLng haltons_southb_pharmacy_embakasi =new LatLng(-1.3114969744416587, 36.83591104086473);
    LatLng haltons_southc_pharmacy_embakasi =new LatLng(-1.3216638210837068, 36.824703812029526);
    LatLng njimia_pharmacy_embakasi =new LatLng(-1.281106338730479, 36.87857833141087);
    LatLng southfield_southc_optician_embakasi =new LatLng(-1.3287183395152946,36.890865154358800);
    LatLng baus_optician_embakasi =new LatLng(-1.3110862424743457,36.91567286688448);
    LatLng supreme_dental_embakasi = new LatLng(-1.2848865513314356, 36.82174672737077);
    LatLng newsmile_dental_embakasi =new LatLng( -1.3093927564604746,36.91245182552327);
    LatLng southb_dental_embakasi = new LatLng(-1.3075330782024082, 36.83333512552324);
    LatLng fair_dental_embakasi =new LatLng(-1.3115038964769277,36.82703232607789);
    LatLng iris_dental_embakasi = new LatLng(-1.328802702170563,36.891069223676090);
    LatLng nicholas_dental_embakasi =new LatLng(-1.319554109174994, 36.822907554358814);
    LatLng elephant_dental_embakasi =new LatLng(-1.3114666360305347, 36.826919937765375);


    //buruburu
    LatLng aar_hospital_buruburu = new LatLng(-1.301169381938753, 36.88841418319396);
    /**
     * The buruburu fields feed the four buruburu keys. The thirty hospital points run from
     * aar_hospital_buruburu through thika_rd_hospital_buruburu, followed by two pharmacies, four
     * opticians and four dental points.
     */
    LatLng agakhan_hospital_buruburu = new LatLng(-1.278363125863772, 36.877661660484264);
    LatLng avenue_greenspan_hospital_buruburu = new LatLng(-1.2885861594618573,36.90090964086463);
    LatLng agakhan_donholm_hospital_buruburu = new LatLng(-1.2884246093632459, 36.90463453448842);
    LatLng agakhan_ruai_hospital_buruburu = new LatLng( -1.2535420338647745, 36.974239999835575);
    LatLng avenue_buruburu_hospital_buruburu = new LatLng(-1.2948882466611102, 36.87687526785251);
    LatLng avenue_donholm_hospital_buruburu =new LatLng( -1.2885003504794101, 36.90082381018176);
    LatLng bliss_hospital_buruburu =new LatLng( -1.281327119091763, 36.879012556206106);
    LatLng bristol_hospital_buruburu =new LatLng( -1.3128105526317817, 36.894588998535426);
    LatLng equity_tassia_hospital_buruburu =new LatLng(-1.3119524544992445, 36.89687419234791);
    LatLng equity_buruburu_hospital_buruburu =new LatLng(-1.2933821292129193, 36.87623765435855);
    LatLng equity_kayole_hospital_buruburu =new LatLng(-1.2921914697351748, 36.87604433429641);
    LatLng mater_buruburu_hospital_buruburu = new LatLng(-1.3071518302561305, 36.834728754358665);
    LatLng penda_donholm_hospital_buruburu =new LatLng(-1.2679871535261145, 36.91998225435869);
    LatLng st_patrick_hospital_buruburu =new LatLng( -1.2671902272593651, 36.91839218504136);
    LatLng phadam_hospital_buruburu =new LatLng(-1.2740656594017714, 36.90180520454311);
    LatLng getrude_komarock_hospital_buruburu =new LatLng(-1.2667339320783353,36.911125725523114);
    LatLng getrude_buruburu_hospital_buruburu = new LatLng(-1.266229798114013, 36.91025668966585);
    LatLng getrude_donholm_hospital_buruburu = new LatLng( -1.2947601988386235, 36.88772276600504);
    LatLng jamaa_hospital_buruburu = new LatLng( -1.2815362760216154,36.873148939017206);
    /**
     * Close to kamarockhospital_embakasi in the embakasi block but not equal to it, so it stays on
     * its own branch. A buruburu entry at this point tests every embakasi branch first.
     */
    LatLng kamarock_modern_hospital_buruburu =new LatLng(-1.2653731960408379,36.909793242186325);
    LatLng mater_hospital_buruburu =new LatLng( -1.2874738936320307,36.88126328134636);
    LatLng meridian_buru_hospital_buruburu =new LatLng( -1.2829075715535414,36.87971481018170);
    LatLng meridian_donholm_hospital_buruburu =new LatLng( -1.3015548037638591, 36.88833518134647);
    LatLng metropolitan_hospital_buruburu =new LatLng( -1.2874835981377142,36.875187054358610);
    LatLng penda_hospital_buruburu = new LatLng(-1.2840068879601028, 36.887414686363094);
    LatLng radiant_hospital_buruburu = new LatLng(-1.278249692594541,36.89567155251102);
    /**
     * The only longitude in the buruburu group above 37. The values are not checked or limited
     * anywhere apart from the LatLng constructor's own clamping, so each point is marked exactly
     * where its field places it.
     */
    LatLng ruai_family_hospital_buruburu = new LatLng(-1.273086844389813,37.00072105251107);
    LatLng haven_hospital_buruburu = new LatLng( -1.2751818534906025,36.98930547613525);
    LatLng thika_rd_hospital_buruburu = new LatLng(-1.2186116124760225,36.895824412028894);
    LatLng haltons_buruburu_pharmacy_buruburu =new LatLng(-1.2940950770696287,36.876013840864770 );
    LatLng haltons_tassia_pharmacy_buruburu =new LatLng( -1.313687904740184, 36.8957852236758);
    LatLng  baus_optical_buruburu =new LatLng(-1.2864897672951976, 36.881380621387414);
    LatLng malibu_optical_buruburu =new LatLng(-1.2872610028201905, 36.820866915479954);
    LatLng optica_optical_buruburu1 =new LatLng( -1.287555208123906, 36.90072535889198);
    LatLng optica_optical_buruburu2 =new LatLng(  -1.30814828656572500,36.85855121202941);
    LatLng family_dental_buruburu =new LatLng(-1.3131014786752655, 36.816732996688096);
    LatLng dentmind_dental_buruburu =new LatLng( -1.283958469843851, 36.88179184185545);
    LatLng buruburu_dental_buruburu =new LatLng( -1.2875237481080226, 36.88125230265747);
    LatLng elaphant_dental_buruburu =new LatLng( -1.3053678114720233, 36.90858896022187);

    //cbd
    LatLng aar_hospital_cbd =new LatLng(-1.282595167161637, 36.82054118401118);
    /**
     * The cbd fields feed the four cbd keys: fourteen hospital points, then eight pharmacies,
     * fifteen opticians and twenty-one dental points. The cbdHospitals branch adds sixteen
     * entries, because two of these fields are added twice.
     */
    LatLng agakhan_hospital_cbd = new LatLng(-1.2843970370077678, 36.82328775349812);
    LatLng aveue_hospital_cbd =new LatLng( -1.2846007546920577, 36.818012600382914);
    /**
     * Added twice in a row by the cbdHospitals branch. The loop in onMapReady does not skip
     * repeats, so the same title is resolved twice and two identical markers are stacked at this
     * point.
     */
    LatLng gvs_hospital_cbd = new LatLng(-1.2812201636773985, 36.81765432552315);
    LatLng penda_hospital_cbd = new LatLng(-1.2839657762235561, 36.82375323901716);
    LatLng canaan_hospital_cbd = new LatLng(-1.2847507501510478, 36.82385953901719);
    LatLng ivory_hospital_cbd = new LatLng(-1.2847696762904628, 36.82407236785248);
    LatLng mdoc_hospital_cbd = new LatLng( -1.2799509577842372, 36.82356476554981);
    /**
     * Like the field above, it is added twice in a row by the cbdHospitals branch. It therefore
     * produces two markers at the same position with the same title.
     */
    LatLng karen_hospital_cbd = new LatLng(-1.284373654676010,36.81870271018182);
    LatLng city_health_hospital_cbd = new LatLng(-1.2830213238548618, 36.82502648134639);
    LatLng mater_hospital_cbd = new LatLng(-1.2878813243005014,36.82720338134648);
    LatLng meridian_hospital_cbd = new LatLng(-1.281241782350607, 36.822525408102685);
    LatLng savannah_hospital_cbd = new LatLng(-1.286561827715869,36.82690276056408);
    LatLng equity_hospital_cbd = new LatLng( -1.280383447495377,36.8208087697154);
    LatLng haltons_pharmacy_cbd = new LatLng( -1.2824651715093482, 36.82478868134638);
    LatLng jacaranda_pharmacy_cbd = new LatLng(-1.283643206909814, 36.82333646970004);
    LatLng one_stop_pharmacy_cbd = new LatLng( -1.284372520348180, 36.82312170110163);
    LatLng lyntons_pharmacy_cbd = new LatLng(-1.2849184557292663, 36.82428791473655 );
    LatLng njimia_pharmacy_cbd = new LatLng(-1.2780232587644367,36.832230356248346);
    LatLng salama_pharmacy_cbd = new LatLng(-1.2865505185391557,36.826284530114776);
    LatLng westons_pharmacy_cbd = new LatLng(-1.2854993389814926,36.819880059737606);
    /**
     * Lies well outside the cluster of the other cbd pharmacy points, yet the cbdPharmacy branch
     * adds it like the rest. Which points a key marks depends only on the add calls.
     */
    LatLng mydawa_pharmacy_cbd =new LatLng( -1.2546483101793646, 36.79739471018152);
    /**
     * The first of fifteen optician fields. The four baus ones at the start share one title string
     * in onMapReady, and so do the five optica ones further down, so their markers can only be
     * told apart by position.
     */
    LatLng baus_hq_opticians_cbd =new LatLng(-1.2853677251908022,36.82293864086458);
    LatLng baus_hilton_opticians_cbd =new LatLng(-1.2849881808564405,36.824425096687925);
    LatLng baus_680hotel_opticians_cbd =new LatLng( -1.2850827240436833,36.820645154358644);
    LatLng baus_twigatowersa_opticians_cbd =new LatLng( -1.280282845135201,36.82087153901704);
    LatLng cambridge_opticians_cbd =new LatLng( -1.2832861062524978,36.824154361607080);
    LatLng eye_care_opticians_cbd =new LatLng(-1.2842298863145003,36.82097861397593 );
    LatLng eye_modes_opticians_cbd =new LatLng(-1.2842889466061551,36.822948717571876);
    LatLng optica_hq_opticians_cbd =new LatLng(-1.2836980591983294,36.82439352552323);
    LatLng optica_kaunda_opticians_cbd =new LatLng(-1.2855789286266948,36.821817369700030);
    LatLng optica_ips_opticians_cbd =new LatLng(-1.2848696149274244,36.822760054358490);
    LatLng optica_york_opticians_cbd =new LatLng(-1.283922619372767,36.82414912552332);
    LatLng optica_sarova_opticians_cbd =new LatLng(-1.2839928546491313,36.82283772552313);
    LatLng paradis_eyecare_opticians_cbd =new LatLng(-1.284879576299602,36.83143705435863);
    LatLng star_optics_opticians_cbd =new LatLng(-1.285066654724983,36.822867569699845);
    LatLng eyecenta_opticians_cbd =new LatLng(-1.2867398853068381,36.82795298644756);
    /**
     * The dental fields for cbdDentist start here: twenty-one points through supreme_dental_cbd,
     * added in declaration order.
     */
    LatLng chege_dental_cbd =new LatLng(-1.2828820238421053, 36.81861914086476);
    LatLng david_dental_cbd =new LatLng(-1.2851300763204518,36.821482783193815);
    LatLng emma_dental_cbd =new LatLng(-1.2826572976750275, 36.81799935251105);
    LatLng elephant_dental_cbd =new LatLng(-1.2843091078225588, 36.824104011708876);
    LatLng fuwad_dental_cbd =new LatLng(-1.2842125716839772, 36.81767645435854);
    LatLng dental_care_dental_cbd = new LatLng(-1.2908379595835993, 36.8232590390171);
    LatLng george_dental_cbd =new LatLng(-1.2846543933141243, 36.824120098535374);
    LatLng grace_dental_cbd =new LatLng(-1.2843111549480948,36.82416301368360);
    LatLng jane_dental_cbd =new LatLng(-1.2859254763867143, 36.825451640864685);
    LatLng dental_access_dental_cbd =new LatLng(-1.2832115199989063,36.82076232733164);
    LatLng mint_dental_cbd =new LatLng( -1.2843303978352103, 36.82358499853533);
    LatLng jane_oloo_dental_cbd =new LatLng( -1.2847276842226891, 36.823432510181720);
    LatLng goldmed_dental_cbd =new LatLng( -1.283267002309542, 36.823579110181896);
    LatLng taji_dental_cbd =new LatLng( -1.285538997951077, 36.82302336970001);
    LatLng maina_dental_cbd =new LatLng( -1.2869583151892572, 36.82503219668781);
    LatLng maisey_dental_cbd =new LatLng( -1.2840167500868753,36.821272640864790);
    LatLng nizar_dental_cbd =new LatLng( -1.2849495138081495,36.824286606486716);
    /**
     * Value-equal to smart_smile_dental_kilimani in the hurlingham block. Because that field's
     * branch comes earlier in the chain, a cbdDentist marker at this point takes the hurlingham
     * branch's title, which differs from this field's own title only by a trailing space.
     */
    LatLng smart_smile_dental_cbd =new LatLng( -1.2860497638562198, 36.82651002552340);
    LatLng molars_dental_cbd =new LatLng( -1.2866503657690112, 36.825812450197084);
   LatLng cuspid_dental_cbd =new LatLng( -1.2841319716759132, 36.82497549668787);
    LatLng supreme_dental_cbd = new LatLng(-1.2847363853924756,36.82182182921828);


    //pangani
    LatLng aar_mountain_hospital_pangani =new LatLng(-1.232607198389302, 36.87373808134607);
    /**
     * The pangani fields feed the four pangani keys: twenty-four hospitals, three dental points,
     * four pharmacies and three opticians. The dental fields are declared before the pharmacies
     * here, but each list names its fields one by one, so declaration order does not decide list
     * order.
     */
    LatLng aar_roysambu_hospital_pangani =new LatLng( -1.2160885914717394, 36.891294523675406);
    LatLng agakhan_hospital_pangani =new LatLng( -1.2193448069307187, 36.890002325522836);
    LatLng agakhan_eastleigh_hospital_pangani =new LatLng( -1.2695358790996052,36.849368677436104);
    LatLng mediheal_hospital_pangani =new LatLng( -1.2863124502876968, 36.85207102552335);
    LatLng anka_hospital_pangani =new LatLng( -1.2773110971645336, 36.850314167852474);
    LatLng agakhan_ridgeways_hospital_pangani =new LatLng(-1.2294738135979253, 36.839449127370344);
    LatLng avenue_hospital_pangani =new LatLng(-1.2325867456828479, 36.878486996687634);
    LatLng getrude_trm_hospital_pangani =new LatLng( -1.2197485822483283, 36.88907453716927);
    LatLng getrude_pangani_hospital_pangani =new LatLng( -1.269470048822813, 36.840043425523156);
    LatLng ladnan_hospital_pangani =new LatLng( -1.2697607012488006,36.840834523675724 );
    LatLng mater_trm_hospital_pangani =new LatLng( -1.2195841974072934,36.88888526785222);
    LatLng medanta_hospital_pangani =new LatLng( -1.2600583267344114, 36.78814513716953);
    /**
     * Together with the field below, one of the northernmost pangani points. Like every other
     * point it is marked only because the panganiHospitals branch adds it.
     */
    LatLng penda_hospital_pangani =new LatLng( -1.1821438595254665,36.899948926379594);
    LatLng equity_kahawawest_hospital_pangani =new LatLng( -1.1827780743363008, 36.89673359483997);
    LatLng josma_hospital_pangani =new LatLng( -1.2180144595935967, 36.90212938504105);
    LatLng radiant_kasarani_hospital_pangani =new LatLng( -1.2179512316090761, 36.901167719372836);
    LatLng ruaraka_uhai_hospital_pangani =new LatLng( -1.2267200188160161, 36.885267912029065);
    LatLng jacaranda_hospital_pangani =new LatLng( -1.1876593154540493,36.8951156101814 );
    LatLng radiant_pangani_hospital_pangani =new LatLng( -1.2673650140271346, 36.84352118391867);
    /**
     * The pangani member of the four nearly matching road-named fields. Its values differ from the
     * buruburu one only in the low digits, and that is enough to give it a separate branch.
     */
    LatLng thika_rd_hospital_pangani =new LatLng( -1.2186866973399937, 36.895792225522825);
    /**
     * Its latitude lies south of the rest of the pangani hospital group. Membership comes only
     * from the panganiHospitals branch, so the point is marked there wherever it lies.
     */
    LatLng equity_kasarani_hospital_pangani =new LatLng( -1.3250506343803081, 36.85209358407605);
    LatLng penda_sunton_hospital_pangani =new LatLng( -1.229569387243525, 36.92057219668769);
    LatLng lifeline_group_hospital_pangani =new LatLng( -1.194636142549446,36.9258864408642);
    /**
     * The three pangani dental fields, selected by the panganiDental key, which ends in Dental
     * rather than Dentist.
     */
    LatLng celestial_dental_pangani =new LatLng( -1.218078072482649, 36.90037155915779);
    LatLng skyline_dental_pangani =new LatLng( -1.2191302237796755,36.88987631018146);
    LatLng elaphant_dental_pangani =new LatLng( -1.2244603232449016,36.87720229153259);
    /**
     * The pharmacy fields for panganiPharmacy start here. This first one lies outside the group's
     * northern cluster, and the first two add calls use these fields in declaration order.
     */
    LatLng njimia_pharmacy_pangani =new LatLng( -1.297356292910396,36.82914045167079);
    LatLng haltons_kasarani_pharmacy_pangani =new LatLng( -1.212230655663449,36.894028251470810);
    LatLng haltons_roysambu_pharmacy_pangani =new LatLng(-1.211887409733450,36.88887841049864 );
    LatLng njimia_eastleigh_pharmacy_pangani =new LatLng( -1.269742296445477, 36.84831346785249);
    LatLng eye_optical_pangani =new LatLng( -1.216603915664712, 36.88900712807987);
    LatLng optica_optical_pangani =new LatLng( -1.2321912983577834,36.878451325522946);
    /**
     * The last coordinate field. Its name ends in _panga rather than _pangani, and both the
     * panganiOptician branch and the title chain refer to it by that exact name.
     */
    LatLng optex_optical_panga =new LatLng( -1.2325974247410443,36.87384019668763);


    /**
     * The title for the marker being added. Each branch in onCreateView resets it to a single
     * space, and onMapReady overwrites it for each entry before calling addMarker. An entry that
     * matches no branch in the chain keeps the previous entry's title, or the single space if it
     * is the first entry.
     */
    private String Marker_name = "";


  /**
   * Builds and shows a progress dialog with its cancelable flag set to false, so back presses do
   * not close it. Closing it is the caller's job, through the pDialog field. onCreateView closes
   * it on both permission paths in the same call, so it is visible only while that synchronous
   * check runs.
   */
  private void displayLoader() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Missing permissions.. Please accept location permissions to continue...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Returns true when either the Wi-Fi or the mobile network reports a connection. It reads each
     * transport through ConnectivityManager.getNetworkInfo, which returns null when the device has
     * no network of that type. Other transports, such as Ethernet, are not queried, so a device
     * that is online only through one of them counts as offline. It calls getActivity(), so it
     * must run while the fragment is attached.
     */
    private boolean isConnected(HospitalLocationFragment hospitalLocationFragment) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiConn = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileConn = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // The null checks come before isConnected, so a device without a mobile radio reads as
        // offline for that transport instead of throwing. Example: Wi-Fi info present but not
        // connected and mobile info connected makes the second group true, so the method returns
        // true; both infos null returns false.
        if((wifiConn != null && wifiConn.isConnected()) || (mobileConn != null && mobileConn.isConnected())){
            return true;
        }else
            return false;

    }
    /**
     * Shows a modal alert asking for an internet connection, which cannot be dismissed without
     * picking one of its two buttons. show() returns at once, so onCreateView carries on
     * underneath it and the map, the list and the markers are set up even while offline.
     */
    private void showCustomDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Please connect to the internet to proceed further")
                .setCancelable(false)
                .setPositiveButton("Connect", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system Wi-Fi settings screen in a new activity. This fragment
                        // stays where it is, and the connectivity check runs only in onCreateView,
                        // so coming back from settings does not check again unless the view is
                        // created again.
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The negative button leaves the map by swapping a new
                        // FindHospitalFragment into the host activity's R.id.screen_area
                        // container. It uses getActivity(), so the click must come while this
                        // fragment is still attached.
                        FindHospitalFragment fragment = new FindHospitalFragment();
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.screen_area,fragment);
                        // Adding the replacement to the back stack with a null name lets the back
                        // button undo the swap and bring this map fragment back.
                        fragmentTransaction.addToBackStack(null);
                        // commit() schedules the transaction on the main thread rather than
                        // running it during the click. The swap therefore happens just after the
                        // button handler returns.
                        fragmentTransaction.commit();

                    }
                })
                .show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself. The layout must contain the nested map fragment with id google_map, which is
        // looked up further down.
        View root = inflater.inflate(R.layout.fragment_hospital_location, container, false);


        HttpsTrustManager.allowMINETSSL();
        //internet check
        if (!isConnected(HospitalLocationFragment.this)){
            showCustomDialog();
        }


        // Shown before the permission check and dismissed on both paths below. It is on screen for
        // at most the few synchronous calls in between.
        displayLoader();


     //permission
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // This path needs both fine and coarse location granted. If either one is missing, the
            // else path runs, even when the other one is granted.
            pDialog.dismiss();

        } else {
            // Reached when at least one of the two location permissions is missing. A short toast
            // reports this before the request is sent.
            Toast.makeText(getActivity(), "Permission not granted", Toast.LENGTH_SHORT).show();
            // Asks only for fine location, with request code 0. The call returns at once and the
            // user's answer arrives later through the fragment's permission result callback.
            // Nothing here waits for it, so the map setup goes ahead whether or not access is
            // granted.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            pDialog.dismiss();

        }



        // Looked up through getChildFragmentManager because the map fragment is nested inside this
        // fragment's layout. The cast and the getMapAsync call both need that child to exist, so a
        // layout without a google_map fragment fails at this point.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.google_map);
        // Registers this fragment to receive onMapReady. The list that callback reads is assigned
        // further down in this same onCreateView call, so the assignment has to stay in this
        // method.
        supportMapFragment.getMapAsync(this);

        //get passed data
        String hospitalName = getArguments().getString("hospitalName");

        // The arguments Bundle must hold a hospitalName string; if the arguments or that value are
        // null, this call throws. Matching ignores case, so muthaigahospitals selects the same
        // branch as muthaigaHospitals, but the spelling must otherwise match exactly, including
        // muthaigaPharmancy and the Dental or Dentist suffix, which differs between areas. The
        // branches are tested in order and at most one of them runs.
        if(hospitalName.equalsIgnoreCase("muthaigaHospitals")){

            // Resets the shared title to a single space. onMapReady overwrites it before adding
            // any marker, so this value is shown only when the first entry matches no branch in
            // the title chain.
            Marker_name = " ";

            // A new list on each call, so a key selected by a later onCreateView call never keeps
            // points from an earlier one. The same reassignment opens every branch below.
            locationArrayList = new ArrayList<>();
            // Nineteen muthaiga hospital points. List order is marker order, and every pass of the
            // loop in onMapReady moves the camera, so the final add in this branch decides where
            // the camera rests at the end.
            locationArrayList.add(agakhan_hospital);
            locationArrayList.add(Avenue_hospital);
            locationArrayList.add(lions_hospital);
            locationArrayList.add(aar_hospital);
            locationArrayList.add(agakhan_mutithi_hospital);
            locationArrayList.add(chiromo_hospital);
            locationArrayList.add(getrude_hospital);
            locationArrayList.add(meditest_hospital);
            locationArrayList.add(trihealth_hospital);
            locationArrayList.add(meridian_hospital);
            locationArrayList.add(mater_hospital);
            locationArrayList.add(Medanta_hospital);
            locationArrayList.add(agakhan_mountainvie_hospital);
            locationArrayList.add(mpshah_hospital);
            // This entry and the next one are value-equal. Both produce markers at the same
            // position, and both take the title of this entry's branch, because that branch comes
            // first in the chain.
            locationArrayList.add(nairobi_warwick_hospital);
            locationArrayList.add(nairobi_rosslyn_hospital);
            locationArrayList.add(panda_hospital);
            locationArrayList.add(westlands_medical_hospital);
            locationArrayList.add(Mater_westlands_hospital);
        }

        else if(hospitalName.equalsIgnoreCase("muthaigaPharmancy")){
            // Seven pharmacy points, selected only by the key spelled muthaigaPharmancy. A caller
            // that sends muthaigaPharmacy passes every branch without a match and leaves the list
            // null.
            Marker_name = " ";

            locationArrayList = new ArrayList<>();
            locationArrayList.add(one_stop_pharmacy);
            locationArrayList.add(tf_pharmacy);
            locationArrayList.add(haltons_pharmacy);
            // These three entries are distinct points that resolve to one shared title. The result
            // is three markers with the same label at three separate positions.
            locationArrayList.add(orion_pharmacy1);
            locationArrayList.add(orion_pharmacy2);
            locationArrayList.add(orion_pharmacy3);
            locationArrayList.add(shield_pharmaceuticals);
        }

        else if(hospitalName.equalsIgnoreCase("muthaigaOptician")){
            // Fourteen optician points. The two eye_care_consultants entries, and likewise the two
            // optica_nairobi entries, share a title string but not coordinates.
            Marker_name = " ";

            locationArrayList = new ArrayList<>();
            locationArrayList.add(baus_optical);
            locationArrayList.add(eye_care_consultants1);
            locationArrayList.add(eye_care_consultants2);
            locationArrayList.add(eye_style_opticians);
            locationArrayList.add(eye_n_u);
            locationArrayList.add(omega_optician);
            locationArrayList.add(optica_nairobi1);
            locationArrayList.add(optica_nairobi2);
            locationArrayList.add(optex_opticians_ltd);
            locationArrayList.add(lepeite_glasses);
            locationArrayList.add(eye_co_ltd);
            locationArrayList.add(jaffs_optical);
            locationArrayList.add(optica_limited);
            locationArrayList.add(urban_tortoise);


        }
        else if(hospitalName.equalsIgnoreCase("muthaigaDentist")){
            // Five dental points, selected by a key ending in Dentist. The hurlingham, karen,
            // embakasi and pangani dental keys end in Dental instead.
            Marker_name = " ";

            locationArrayList = new ArrayList<>();
            locationArrayList.add(astra_dental);
            locationArrayList.add(muthaiga_dental);
            locationArrayList.add(smile_africa);
            locationArrayList.add(ivory_dental_care);
            locationArrayList.add(smile_solutions_limited);

        }

        //hurlingham
        else if(hospitalName.equalsIgnoreCase("hurlinghamHospitals")){
            // Thirty-eight hospital points, the largest list together with embakasiHospitals.
            // Every entry first tests all the muthaiga branches in onMapReady before reaching the
            // hurlingham ones.
            Marker_name = " ";

            locationArrayList = new ArrayList<>();
            locationArrayList.add(aar_williamson_hospital_kilimani);
            locationArrayList.add(aar_ngong_rd_hospital_kilimani);
            locationArrayList.add(acacia_hospital_kilimani);
            locationArrayList.add(avenue_ngong_rd_hospital_kilimani);
            locationArrayList.add(ben_ammi_hospital_kilimani);
            locationArrayList.add(oasis_hospital_kilimani);
            locationArrayList.add(equity_ngong_rd_hospital_kilimani);
            locationArrayList.add(coptic_hospital_kilimani);
            locationArrayList.add(eagle_hospital_kilimani);
            locationArrayList.add(equity_upperhill_hospital_kilimani);
            locationArrayList.add(savannah_hospital_kilimani);
            locationArrayList.add(kenyatta_hospital_kilimani);
            locationArrayList.add(onehealth_hospital_kilimani);
            locationArrayList.add(garden_hospital_kilimani);
            locationArrayList.add(getrude_hospital_kilimani);
            locationArrayList.add(chiromo_hospital_kilimani);
            locationArrayList.add(kileleshwa_hospital_kilimani);
            locationArrayList.add(riverdale_hospital_kilimani);
            // This entry and the next hold identical coordinates. Both markers are drawn at one
            // point and both take the title of this entry's branch, which is the earlier of the
            // two in the chain.
            locationArrayList.add(medanta_hospital_kilimani);
            locationArrayList.add(twinkle_hospital_kilimani);
            locationArrayList.add(madanta_hospital_kilimani);
            locationArrayList.add(madanta_lab_hospital_kilimani);
            locationArrayList.add(melchizedek_hospital_kilimani);
            locationArrayList.add(menelik_hospital_kilimani);
            locationArrayList.add(maria_hospital_kilimani);
            locationArrayList.add(meridian_hospital_kilimani);
            locationArrayList.add(meridian_yaya_hospital_kilimani);
            locationArrayList.add(nairobi_hospital_kilimani);
            locationArrayList.add(brook_hospital_kilimani);
            locationArrayList.add(nairobi_women_hurlingham_hospital_kilimani);
            locationArrayList.add(nairobi_women_adams_hospital_kilimani);
            locationArrayList.add(seventhday_hospital_kilimani);
            locationArrayList.add(equity_hospital_kilimani);
            locationArrayList.add(midhill_hospital_kilimani);
            locationArrayList.add(thika_rd_hospital_kilimani);
            locationArrayList.add(medihub_hospital_kilimani);
            locationArrayList.add(checkups_hospital_kilimani);
            locationArrayList.add(upperhill_hospital_kilimani);


        }

        else if (hospitalName.equalsIgnoreCase("hurlinghamPharmacy")) {
            // Seven pharmacy points from the _kilimani fields. They are added in declaration
            // order, and their branches in onMapReady follow the same order.
            Marker_name = " ";

            locationArrayList = new ArrayList<>();
            locationArrayList.add(halton_pharmacy_kilimani);
            locationArrayList.add(marian_pharmacy_kilimani);
            locationArrayList.add(benami_pharmacy_kilimani);
            locationArrayList.add(queensville_pharmacy_kilimani);
            locationArrayList.add(upperhill_pharmacy_kilimani);
            locationArrayList.add(orion_pharmacy_kilimani);
            locationArrayList.add(raj_pharmacy_kilimani);
        }

        else if (hospitalName.equalsIgnoreCase("hurlinghamOptician")) {
            // Four optician points. Their branches come after all the hurlingham hospital and
            // pharmacy branches, so each entry tests those first.
            Marker_name = " ";

            locationArrayList = new ArrayList<>();
            locationArrayList.add(optica_optician_kilimani);
            locationArrayList.add(lenstech_optician_kilimani);
            locationArrayList.add(baus_optician_kilimani);
            locationArrayList.add(omega_optician_kilimani);


        }

        else if (hospitalName.equalsIgnoreCase("hurlinghamDental")) {
            // Twenty-four dental points, selected by a key that ends in Dental. The list order
            // matches the declaration order of the _kilimani dental fields.
            Marker_name = " ";

            locationArrayList = new ArrayList<>();
            locationArrayList.add(daniel_dental_kilimani);
            locationArrayList.add(humphrey_dental_kilimani);
            locationArrayList.add(joseph_dental_kilimani);
            // The value of this field equals a cbd dental field. Here it matches its own branch,
            // because the hurlingham branch comes before the cbd one in the chain.
            locationArrayList.add(smart_smile_dental_kilimani);
            locationArrayList.add(kasi_dental_kilimani);
            locationArrayList.add(matthew_dental_kilimani);
            locationArrayList.add(millenium_dental_kilimani);
            locationArrayList.add(oliver_dental_kilimani);
            locationArrayList.add(rufus_dental_kilimani);
            locationArrayList.add(stella_dental_kilimani);
            locationArrayList.add(odupoy_dental_kilimani);
            locationArrayList.add(lavington_dental_kilimani);
            locationArrayList.add(emerald_dental_kilimani);
            locationArrayList.add(smile_avenue_dental_kilimani);
            locationArrayList.add(moonlight_dental_kilimani);
            locationArrayList.add(noble_smiles_dental_kilimani);
            locationArrayList.add(kilimani_dental_kilimani);
            locationArrayList.add(joseph_masiga_dental_kilimani);
            locationArrayList.add(kiio_dental_kilimani);
            locationArrayList.add(manduku_dental_kilimani);
            locationArrayList.add(mbira_dental_kilimani);
            locationArrayList.add(mumenya_dental_kilimani);
            locationArrayList.add(cape_dental_kilimani);
            locationArrayList.add(elephant_dental_kilimani);



        }


        //karen
        else if(hospitalName.equalsIgnoreCase("karenHospitals")){
            // Thirteen hospital points. Two of them lie close together but are not equal, so the
            // loop draws two separate markers with two different titles.
            Marker_name = " ";

            locationArrayList = new ArrayList<>();
            locationArrayList.add(aar_hospital_karen);
            locationArrayList.add(amber_hospital_karen);
            locationArrayList.add(madanta_hospital_karen);
            locationArrayList.add(melchizedek_hospital_karen);
            locationArrayList.add(karen_hospital_karen);
            locationArrayList.add(mater_hospital_karen);
            locationArrayList.add(nairobi_hospital_karen);
            locationArrayList.add(agakhan_hospital_karen);
            locationArrayList.add(avenue_hospital_karen);
            locationArrayList.add(amber_langata_hospital_karen);
            locationArrayList.add(equity_hospital_karen);
            locationArrayList.add(langata_hospital_karen);
            locationArrayList.add(penda_hospital_karen);
        }

        else if (hospitalName.equalsIgnoreCase("karenPharmacy")) {
            // Three pharmacy points. Their branches come after the karen hospital branches in the
            // chain.
            Marker_name = " ";

            locationArrayList = new ArrayList<>();
            locationArrayList.add(njimia_pharmacy_karen);
            locationArrayList.add(haltons_pharmacy_karen);
            locationArrayList.add(tf_pharmacy_karen);

        }

        else if (hospitalName.equalsIgnoreCase("karenOptician")) {
            // Two optician points that take the same title, so the map shows two markers with the
            // same label.
            Marker_name = " ";

            locationArrayList = new ArrayList<>();
            locationArrayList.add(optica_optician_karen1);
            locationArrayList.add(optica_optician_karen2);
        }

        else if (hospitalName.equalsIgnoreCase("karenDental")) {
            // Four dental points, selected by a key ending in Dental.
            Marker_name = " ";

            locationArrayList = new ArrayList<>();
            locationArrayList.add(family_dental_karen);
            locationArrayList.add(parkview_dental_karen);
            locationArrayList.add(karen_dental_karen);
            locationArrayList.add(elephant_dental_karen);


        }


        //embakasi
        else if(hospitalName.equalsIgnoreCase("embakasiHospitals")){
            // Thirty-eight hospital points. For each entry, every muthaiga, hurlingham and karen
            // branch is tested and fails before any embakasi branch is reached.
            Marker_name = " ";

            locationArrayList = new ArrayList<>();
            locationArrayList.add(aar_hospital_embakasi);
            locationArrayList.add(meridian_hospital_embakasi);
            locationArrayList.add(nairobi_hospital_embakasi);
            locationArrayList.add(agakhan_hospital_embakasi);
            locationArrayList.add(nairobi_southfield_hospital_embakasi);
            locationArrayList.add(zambezi_hospital_embakasi);
            locationArrayList.add(reliance_hospital_embakasi);
            locationArrayList.add(meridian_equator_hospital_embakasi);
            locationArrayList.add(agakhan_clinic_hospital_embakasi);
            locationArrayList.add(avenue_hospital_embakasi);
            locationArrayList.add(getrude_hospital_embakasi);
            locationArrayList.add(scion_hospital_embakasi);
            locationArrayList.add(marina_hospital_embakasi);
            locationArrayList.add(kenya_airways_hospital_embakasi);
            locationArrayList.add(family_hospital_embakasi);
            locationArrayList.add(jamii_hospital_embakasi);
            locationArrayList.add(equity_imara_hospital_embakasi);
            locationArrayList.add(penda_hospital_embakasi);
            locationArrayList.add(equity_utawala_hospital_embakasi);
            locationArrayList.add(haven_hospital_embakasi);
            locationArrayList.add(getrude_nairobiwest_hospital_embakasi);
            locationArrayList.add(nairobi_south_hospital_embakasi);
            locationArrayList.add(penda_healthcare_hospital_embakasi);
            locationArrayList.add(mater_hospital_embakasi);
            locationArrayList.add(avenue_indutrialarea_hospital_embakasi);
            locationArrayList.add(coptic_hospital_embakasi);
            locationArrayList.add(nairobi_west_hospital_embakasi);
            locationArrayList.add(thika_rd_pipeline_hospital_embakasi);
            locationArrayList.add(southb_hospital_embakasi);
            locationArrayList.add(equity_southb_hospital_embakasi);
            locationArrayList.add(avenue_southc_hospital_embakasi);
            locationArrayList.add(mediheart_hospital_embakasi);
            locationArrayList.add(kamarockhospital_embakasi);
            locationArrayList.add(bristol_hospital_embakasi);
            locationArrayList.add(bliss_hospital_embakasi);
            locationArrayList.add(avenue_embakasi_hospital_embakasi);
            locationArrayList.add(agakhan_syokimau_hospital_embakasi);
            locationArrayList.add(equity_hospital_embakasi);


        }

        else if (hospitalName.equalsIgnoreCase("embakasiPharmacy")) {
            // Four pharmacy points. Their branches come directly after the last embakasi hospital
            // branch.
            Marker_name = " ";

            locationArrayList = new ArrayList<>();
            locationArrayList.add(haltons_pipeline_pharmacy_embakasi);
            locationArrayList.add(haltons_southb_pharmacy_embakasi);
            locationArrayList.add(haltons_southc_pharmacy_embakasi);
            locationArrayList.add(njimia_pharmacy_embakasi);
        }

        else if (hospitalName.equalsIgnoreCase("embakasiOptician")) {
            // Two optician points, each with its own branch and title.
            Marker_name = " ";

            locationArrayList = new ArrayList<>();
            locationArrayList.add(southfield_southc_optician_embakasi);
            locationArrayList.add(baus_optician_embakasi);
        }

        else if (hospitalName.equalsIgnoreCase("embakasiDental")) {
            // Seven dental points, selected by the embakasiDental key.
            Marker_name = " ";

            locationArrayList = new ArrayList<>();
            locationArrayList.add(supreme_dental_embakasi);
            locationArrayList.add(newsmile_dental_embakasi);
            locationArrayList.add(southb_dental_embakasi);
            locationArrayList.add(fair_dental_embakasi);
            locationArrayList.add(iris_dental_embakasi);
            locationArrayList.add(nicholas_dental_embakasi);
            locationArrayList.add(elephant_dental_embakasi);




        }

        //buruburu
        else if(hospitalName.equalsIgnoreCase("buruburuHospitals")){
            // Thirty hospital points, from aar_hospital_buruburu through
            // thika_rd_hospital_buruburu, added in declaration order.
            Marker_name = " ";

            locationArrayList = new ArrayList<>();
            locationArrayList.add(aar_hospital_buruburu);
            locationArrayList.add(agakhan_hospital_buruburu);
            locationArrayList.add(avenue_greenspan_hospital_buruburu);
            locationArrayList.add(agakhan_donholm_hospital_buruburu);
            locationArrayList.add(agakhan_ruai_hospital_buruburu);
            locationArrayList.add(avenue_buruburu_hospital_buruburu);
            locationArrayList.add(avenue_donholm_hospital_buruburu);
            locationArrayList.add(bliss_hospital_buruburu);
            locationArrayList.add(bristol_hospital_buruburu);
            locationArrayList.add(equity_tassia_hospital_buruburu);
            locationArrayList.add(equity_buruburu_hospital_buruburu);
            locationArrayList.add(equity_kayole_hospital_buruburu);
            locationArrayList.add(mater_buruburu_hospital_buruburu);
            locationArrayList.add(penda_donholm_hospital_buruburu);
            locationArrayList.add(st_patrick_hospital_buruburu);
            locationArrayList.add(phadam_hospital_buruburu);
            locationArrayList.add(getrude_komarock_hospital_buruburu);
            locationArrayList.add(getrude_buruburu_hospital_buruburu);
            locationArrayList.add(getrude_donholm_hospital_buruburu);
            locationArrayList.add(jamaa_hospital_buruburu);
            locationArrayList.add(kamarock_modern_hospital_buruburu);
            locationArrayList.add(mater_hospital_buruburu);
            locationArrayList.add(meridian_buru_hospital_buruburu);
            locationArrayList.add(meridian_donholm_hospital_buruburu);
            locationArrayList.add(metropolitan_hospital_buruburu);
            locationArrayList.add(penda_hospital_buruburu);
            locationArrayList.add(radiant_hospital_buruburu);
            locationArrayList.add(ruai_family_hospital_buruburu);
            locationArrayList.add(haven_hospital_buruburu);
            locationArrayList.add(thika_rd_hospital_buruburu);







        }



        else if (hospitalName.equalsIgnoreCase("buruburuPharmacy")) {
            // Two pharmacy points. The key has no separate spelling quirk beyond the shared suffix
            // rule.
            Marker_name = " ";

            locationArrayList = new ArrayList<>();
            locationArrayList.add(haltons_buruburu_pharmacy_buruburu);
            locationArrayList.add(haltons_tassia_pharmacy_buruburu);

        }


        else if (hospitalName.equalsIgnoreCase("buruburuOptician")) {
            // Four optical points. The last two take the same title string, and the second one
            // lies outside the main buruburu cluster.
            Marker_name = " ";

            locationArrayList = new ArrayList<>();
            locationArrayList.add(baus_optical_buruburu);
            locationArrayList.add(malibu_optical_buruburu);
            locationArrayList.add(optica_optical_buruburu1);
            locationArrayList.add(optica_optical_buruburu2);
        }

        else if (hospitalName.equalsIgnoreCase("buruburuDentist")) {
            // Four dental points, selected by a key ending in Dentist, like the muthaiga and cbd
            // dental keys.
            Marker_name = " ";

            locationArrayList = new ArrayList<>();
            locationArrayList.add(family_dental_buruburu);
            locationArrayList.add(dentmind_dental_buruburu);
            locationArrayList.add(buruburu_dental_buruburu);
            locationArrayList.add(elaphant_dental_buruburu);


        }

        //cbd
        else if(hospitalName.equalsIgnoreCase("cbdHospitals")){
            // Sixteen add calls but fourteen distinct points, because two fields are each added
            // twice in a row. With duplicates the loop draws sixteen markers, two pairs of them
            // stacked.
            Marker_name = " ";

            locationArrayList = new ArrayList<>();
            locationArrayList.add(aar_hospital_cbd);
            locationArrayList.add(agakhan_hospital_cbd);
            locationArrayList.add(aveue_hospital_cbd);
            locationArrayList.add(gvs_hospital_cbd);
            // A second add of the same object as the line above. The title is resolved again to
            // the same string, and a second marker is placed exactly on the first.
            locationArrayList.add(gvs_hospital_cbd);
            locationArrayList.add(penda_hospital_cbd);
            locationArrayList.add(canaan_hospital_cbd);
            locationArrayList.add(ivory_hospital_cbd);
            locationArrayList.add(mdoc_hospital_cbd);
            locationArrayList.add(karen_hospital_cbd);
            // Again a repeat of the line above. It gives another pair of identical, stacked
            // markers, so the list length is not the number of distinct places.
            locationArrayList.add(karen_hospital_cbd);
            locationArrayList.add(city_health_hospital_cbd);
            locationArrayList.add(mater_hospital_cbd);
            locationArrayList.add(meridian_hospital_cbd);
            locationArrayList.add(savannah_hospital_cbd);
            locationArrayList.add(equity_hospital_cbd);



        }


        else if (hospitalName.equalsIgnoreCase("cbdPharmacy")) {
            // Eight pharmacy points. The last one lies outside the central cluster, so the
            // camera's final position for this key is the last point added.
            Marker_name = " ";

            locationArrayList = new ArrayList<>();
            locationArrayList.add(haltons_pharmacy_cbd);
            locationArrayList.add(jacaranda_pharmacy_cbd);
            locationArrayList.add(one_stop_pharmacy_cbd);
            locationArrayList.add(lyntons_pharmacy_cbd);
            locationArrayList.add(njimia_pharmacy_cbd);
            locationArrayList.add(salama_pharmacy_cbd);
            locationArrayList.add(westons_pharmacy_cbd);
            locationArrayList.add(mydawa_pharmacy_cbd);

        }


        else if (hospitalName.equalsIgnoreCase("cbdOptician")) {
            // Fifteen optician points. The four baus entries share one title, and the five optica
            // entries share another.
            Marker_name = " ";

            locationArrayList = new ArrayList<>();
            locationArrayList.add(baus_hq_opticians_cbd);
            locationArrayList.add(baus_hilton_opticians_cbd);
            locationArrayList.add(baus_680hotel_opticians_cbd);
            locationArrayList.add(baus_twigatowersa_opticians_cbd);
            locationArrayList.add(cambridge_opticians_cbd);
            locationArrayList.add(eye_care_opticians_cbd);
            locationArrayList.add(eye_modes_opticians_cbd);
            locationArrayList.add(optica_hq_opticians_cbd);
            locationArrayList.add(optica_kaunda_opticians_cbd);
            locationArrayList.add(optica_ips_opticians_cbd);
            locationArrayList.add(optica_york_opticians_cbd);
            locationArrayList.add(optica_sarova_opticians_cbd);
            locationArrayList.add(paradis_eyecare_opticians_cbd);
            locationArrayList.add(star_optics_opticians_cbd);
            locationArrayList.add(eyecenta_opticians_cbd);

        }

        else if (hospitalName.equalsIgnoreCase("cbdDentist")) {
            // Twenty-one dental points. One of them is value-equal to a hurlingham field and
            // therefore takes that field's title.
            Marker_name = " ";

            locationArrayList = new ArrayList<>();
            locationArrayList.add(chege_dental_cbd);
            locationArrayList.add(david_dental_cbd);
            locationArrayList.add(emma_dental_cbd);
            locationArrayList.add(elephant_dental_cbd);
            locationArrayList.add(fuwad_dental_cbd);
            locationArrayList.add(dental_care_dental_cbd);
            locationArrayList.add(george_dental_cbd);
            locationArrayList.add(grace_dental_cbd);
            locationArrayList.add(jane_dental_cbd);
            locationArrayList.add(dental_access_dental_cbd);
            locationArrayList.add(mint_dental_cbd);
            locationArrayList.add(jane_oloo_dental_cbd);
            locationArrayList.add(goldmed_dental_cbd);
            locationArrayList.add(taji_dental_cbd);
            locationArrayList.add(maina_dental_cbd);
            locationArrayList.add(maisey_dental_cbd);
            locationArrayList.add(nizar_dental_cbd);
            // This entry matches the hurlingham dental branch before its own cbd branch, because
            // the hurlingham branch comes earlier in the chain. The marker shows the hurlingham
            // title, which has a trailing space.
            locationArrayList.add(smart_smile_dental_cbd);
            locationArrayList.add(molars_dental_cbd);
            locationArrayList.add(cuspid_dental_cbd);
            locationArrayList.add(supreme_dental_cbd);



        }

        //pangani
        else if(hospitalName.equalsIgnoreCase("panganiHospitals")){
            // Twenty-four hospital points. Their branches are at the end of the chain, so each
            // entry tests every branch for the six other areas first.
            Marker_name = " ";

            locationArrayList = new ArrayList<>();
            locationArrayList.add(aar_mountain_hospital_pangani);
            locationArrayList.add(aar_roysambu_hospital_pangani);
            locationArrayList.add(agakhan_hospital_pangani);
            locationArrayList.add(agakhan_eastleigh_hospital_pangani);
            locationArrayList.add(mediheal_hospital_pangani);
            locationArrayList.add(anka_hospital_pangani);
            locationArrayList.add(agakhan_ridgeways_hospital_pangani);
            locationArrayList.add(avenue_hospital_pangani);
            locationArrayList.add(getrude_trm_hospital_pangani);
            locationArrayList.add(getrude_pangani_hospital_pangani);
            locationArrayList.add(ladnan_hospital_pangani);
            locationArrayList.add(mater_trm_hospital_pangani);
            locationArrayList.add(medanta_hospital_pangani);
            locationArrayList.add(penda_hospital_pangani);
            locationArrayList.add(equity_kahawawest_hospital_pangani);
            locationArrayList.add(josma_hospital_pangani);
            locationArrayList.add(radiant_kasarani_hospital_pangani);
            locationArrayList.add(ruaraka_uhai_hospital_pangani);
            locationArrayList.add(jacaranda_hospital_pangani);
            locationArrayList.add(radiant_pangani_hospital_pangani);
            locationArrayList.add(thika_rd_hospital_pangani);
            locationArrayList.add(equity_kasarani_hospital_pangani);
            locationArrayList.add(penda_sunton_hospital_pangani);
            locationArrayList.add(lifeline_group_hospital_pangani);


        }


        else if (hospitalName.equalsIgnoreCase("panganiPharmacy")) {
            // Four pharmacy points. Their branches sit after the pangani dental branches in
            // onMapReady, while in onCreateView the pharmacy branch comes before the dental one;
            // only cost and value-equal ties depend on that order.
            Marker_name = " ";

            locationArrayList = new ArrayList<>();
            locationArrayList.add(njimia_pharmacy_pangani);
            locationArrayList.add(haltons_kasarani_pharmacy_pangani);
            locationArrayList.add(haltons_roysambu_pharmacy_pangani);
            locationArrayList.add(njimia_eastleigh_pharmacy_pangani);

        }

        else if (hospitalName.equalsIgnoreCase("panganiOptician")) {
            // Three optician points. The last one refers to the field whose name ends in _panga.
            Marker_name = " ";

            locationArrayList = new ArrayList<>();
            locationArrayList.add(eye_optical_pangani);
            locationArrayList.add(optica_optical_pangani);
            locationArrayList.add(optex_optical_panga);

        }

        else if (hospitalName.equalsIgnoreCase("panganiDental")) {
            // Three dental points, the final branch. Any other key passes every test and leaves
            // locationArrayList null.
            Marker_name = " ";

            locationArrayList = new ArrayList<>();
            locationArrayList.add(celestial_dental_pangani);
            locationArrayList.add(skyline_dental_pangani);
            locationArrayList.add(elaphant_dental_pangani);

        }




        // Returned whether or not a branch matched. If none did, the list is still null when
        // onMapReady runs and its size() call throws.
        return root;
    }



    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored in the field so the camera moves and addMarker below all use one map reference.
        gMap = googleMap;


        // One pass per list entry, in list order. Repeated entries are not skipped, so each add
        // call in onCreateView produces exactly one marker.
        for (int i = 0; i < locationArrayList.size(); i++) {
            // Starts an animated zoom to level 18 on every pass, before the two instant camera
            // moves that follow it.
            gMap.animateCamera(CameraUpdateFactory.zoomTo(18.0f));
            // Centres the camera on the current entry at whatever zoom it has at that moment.
            gMap.moveCamera(CameraUpdateFactory.newLatLng(locationArrayList.get(i)));
            // Centres again on the same point, with zoom 12, as an instant move. Every pass
            // repeats this, so the final move targets the last entry at zoom 12; for cbdHospitals
            // that is the last field added in that branch.
            gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationArrayList.get(i), 12));

            //Muthaiga Hospitals
            if (locationArrayList.get(i).equals(agakhan_hospital)) {

                // Each test uses LatLng.equals, which compares latitude and longitude values
                // rather than object identity; the first equal field wins and the rest are
                // skipped. Branch order therefore settles the title for value-equal fields. A new
                // point needs a field, an add in onCreateView and a branch here, or it keeps a
                // stale title.
                Marker_name = "Aga khan Hospital - Main";
            }
            else if (locationArrayList.get(i).equals(Avenue_hospital)) {

                Marker_name = "Avenue Hospital";
            }
            else if (locationArrayList.get(i).equals(lions_hospital)) {

                // The title string ends in spaces, and those spaces become part of the marker
                // title exactly as written. Many titles below do the same.
                Marker_name = "Lions SightFirst Eye Hospital  ";
            }
            else if (locationArrayList.get(i).equals(aar_hospital)) {

                Marker_name = "AAR Healthcare";
            }
            else if (locationArrayList.get(i).equals(agakhan_mutithi_hospital)) {
                Marker_name = "Aga Khan Hospital Clinic - Muthithi ";

            }
            else if (locationArrayList.get(i).equals(chiromo_hospital)) {

                Marker_name = "Chiromo Lane Medical Centre";
            }
            else if (locationArrayList.get(i).equals(getrude_hospital)) {

                Marker_name = "Getrudes Children's Hospital  ";
            }
            else if (locationArrayList.get(i).equals(meditest_hospital)) {

                Marker_name = "Meditest Diagnostic Service Limited";
            }
            else if (locationArrayList.get(i).equals(trihealth_hospital)) {

                Marker_name = "Trihealth family clinic";
            }
            else if (locationArrayList.get(i).equals(meridian_hospital)) {

                Marker_name = "Meridian Medical Centre";
            }
            else if (locationArrayList.get(i).equals(mater_hospital)) {

                Marker_name = "Mater Hospital  ";
            }
            else if (locationArrayList.get(i).equals(Medanta_hospital)) {

                Marker_name = "Medanta Africare";
            }
            else if (locationArrayList.get(i).equals(agakhan_mountainvie_hospital
            )) {

                Marker_name = "Aga khan Hospital - Mountain View";
            }
            else if (locationArrayList.get(i).equals(mpshah_hospital)) {

                Marker_name = "MP Shah Hospital";
            }
            else if (locationArrayList.get(i).equals(nairobi_warwick_hospital)) {

                // The first branch in the chain whose field has these coordinates. The muthaiga
                // field declared right after this one holds identical values, so its entry takes
                // this title too, and the branch just below decides a title only if the two values
                // ever differ.
                Marker_name = "Nairobi Hospital - Warwick Outpatient Centre";
            }
            else if (locationArrayList.get(i).equals(nairobi_rosslyn_hospital)) {

                Marker_name = "Nairobi Hospital - Rosslyn Riviera Mall";
            }
            else if (locationArrayList.get(i).equals(panda_hospital)) {

                Marker_name = "Penda Medical Centre - Kangemi";
            }
            else if (locationArrayList.get(i).equals(westlands_medical_hospital)) {

                Marker_name = "Westlands Medical Centre";
            }
            else if (locationArrayList.get(i).equals(Mater_westlands_hospital)) {

                Marker_name = "Mater Misericordiae Hospital - Westlands clinic";
            }


            //pharmacies
            else if (locationArrayList.get(i).equals(one_stop_pharmacy)) {

                // The muthaiga pharmacy branches start here. They are reached only after all
                // nineteen muthaiga hospital tests have failed.
                Marker_name = "One Stop Pharmacy";
            }
            else if (locationArrayList.get(i).equals(tf_pharmacy)) {

                Marker_name = "TF pharmacy";
            }
            else if (locationArrayList.get(i).equals(haltons_pharmacy)) {

                Marker_name = "Haltons Pharmacy";
            }
            else if (locationArrayList.get(i).equals(orion_pharmacy1)) {

                // The first of three branches that map three different points to one title. Each
                // point still gets its own marker.
                Marker_name = "Orion Pharmacy";
            }
            else if (locationArrayList.get(i).equals(orion_pharmacy2)) {

                Marker_name = "Orion Pharmacy";
            }
            else if (locationArrayList.get(i).equals(orion_pharmacy3)) {

                Marker_name = "Orion Pharmacy";
            }
            else if (locationArrayList.get(i).equals(shield_pharmaceuticals)) {

                Marker_name = "Shield Pharmaceuticals ltd";
            }
            //opticians
            else if (locationArrayList.get(i).equals(baus_optical)) {

                // The muthaiga optician branches start here. The fourteen tests follow the same
                // order as the muthaigaOptician list.
                Marker_name = "Baus Optical";
            }

            else if (locationArrayList.get(i).equals(eye_care_consultants1)) {

                Marker_name = "Eye Care Consultants";
            }
            else if (locationArrayList.get(i).equals(eye_care_consultants2)) {

                Marker_name = "Eye Care Consultants";
            }
            else if (locationArrayList.get(i).equals(eye_style_opticians)) {

                Marker_name = "Eyestyle Opticians";
            }
            else if (locationArrayList.get(i).equals(eye_n_u)) {

                Marker_name = "Eye and U Ophthalmics Ltd";
            }
            else if (locationArrayList.get(i).equals(omega_optician)) {

                Marker_name = "Omega Optician";
            }
            else if (locationArrayList.get(i).equals(optica_nairobi1)) {

                Marker_name = "Optica Nairobi";
            }
            else if (locationArrayList.get(i).equals(optica_nairobi2)) {

                Marker_name = "Optica Nairobi";
            }
            else if (locationArrayList.get(i).equals(optex_opticians_ltd)) {

                Marker_name = "Optex Opticians Ltd";
            }
            else if (locationArrayList.get(i).equals(lepeite_glasses)) {

                Marker_name = "Lepaire Glasses Kenya Limited";
            }

            else if (locationArrayList.get(i).equals(eye_co_ltd)) {

                Marker_name = "Eye-Co Ltd";
            }
            else if (locationArrayList.get(i).equals(jaffs_optical)) {

                Marker_name = "Jaffs Optical House Limited";
            }
            else if (locationArrayList.get(i).equals(optica_limited)) {

                Marker_name = "Optica Limited";
            }
            else if (locationArrayList.get(i).equals(urban_tortoise)) {

                Marker_name = "The Urban Tortoise Limitted";
            }
            //dental astra,muthiaga dental care,smile africa,ivory dental,smile solution
            else if (locationArrayList.get(i).equals(astra_dental)) {

                // The muthaiga dental branches start here. These five are the last tests before
                // the hurlingham section of the chain.
                Marker_name = "Astradenta services Westlands";
            }
            else if (locationArrayList.get(i).equals(muthaiga_dental)) {

                Marker_name = "Muthaiga Dental Care";
            }

            else if (locationArrayList.get(i).equals(smile_africa)) {

                Marker_name = "Smile Africa";
            }
            else if (locationArrayList.get(i).equals(ivory_dental_care)) {

                Marker_name = "Ivory Dental Care";
            }
            else if (locationArrayList.get(i).equals(smile_solutions_limited)) {

                Marker_name = "Smile Solutions Limited";
            }



            //hurlingham
            else if (locationArrayList.get(i).equals(aar_williamson_hospital_kilimani)) {

                // The hurlingham branches start here. Any hurlingham entry has already failed
                // every muthaiga test by the time it gets here.
                Marker_name = "AAR HEALTHCARE-GEORGE WILLIAMSON";
            }
            else if (locationArrayList.get(i).equals(aar_ngong_rd_hospital_kilimani)) {

                Marker_name = "AAR HEALTHCARE-NGONG ROAD";
            }
            else if (locationArrayList.get(i).equals(acacia_hospital_kilimani)) {

                Marker_name = "ACACIA MEDICAL CENTRE";
            }
            else if (locationArrayList.get(i).equals(avenue_ngong_rd_hospital_kilimani)) {

                Marker_name = "AVENUE HEALTHCARE NGONG ROAD";
            }
            else if (locationArrayList.get(i).equals(ben_ammi_hospital_kilimani)) {

                Marker_name = "BEN- AMMI MEDICAL CENTRE";
            }
            else if (locationArrayList.get(i).equals(oasis_hospital_kilimani)) {

                Marker_name = "OASIS HEALTHCARE GROUP";
            }
            else if (locationArrayList.get(i).equals(equity_ngong_rd_hospital_kilimani)) {

                Marker_name = "EQUITY AFIA MEDICAL CENTRE NGONG ROAD";
            }
            else if (locationArrayList.get(i).equals(coptic_hospital_kilimani)) {

                Marker_name = "COPTIC HOSPITAL";
            }
            else if (locationArrayList.get(i).equals(eagle_hospital_kilimani)) {

                Marker_name = "EAGLE EYE LASER CENTRE";
            }
            else if (locationArrayList.get(i).equals(equity_upperhill_hospital_kilimani)) {

                Marker_name = "EQUITY AFIA MEDICAL CENTRE-UPPER HILL";
            }
            else if (locationArrayList.get(i).equals(savannah_hospital_kilimani)) {

                Marker_name = "SAVANNAH HEALTHCARE SERVICES-UPPER HILL";
            }
            else if (locationArrayList.get(i).equals(kenyatta_hospital_kilimani)) {

                Marker_name = "KENYATTA NATIONAL HOSPITAL(Inpatient only private wing)";
            }
            else if (locationArrayList.get(i).equals(onehealth_hospital_kilimani)) {

                Marker_name = "ONEHEALTH LIMITED";
            }
            else if (locationArrayList.get(i).equals(garden_hospital_kilimani)) {

                Marker_name = "GARDEN SPECIALIST HOSPITAL";
            }
            else if (locationArrayList.get(i).equals(getrude_hospital_kilimani)) {

                Marker_name = "GERTRUDES CHILDREN\u2019S HOSPITAL ";
            }
            else if (locationArrayList.get(i).equals(chiromo_hospital_kilimani)) {

                Marker_name = "CHIROMO LANE MEDICAL CENTRE";
            }
            else if (locationArrayList.get(i).equals(kileleshwa_hospital_kilimani)) {

                Marker_name = "KILELESHWA MEDICAL CENTRE";
            }
            else if (locationArrayList.get(i).equals(riverdale_hospital_kilimani)) {

                Marker_name = "RIVERDALE MEDICAL CENTRE";
            }
            else if (locationArrayList.get(i).equals(medanta_hospital_kilimani)) {

                // Taken for both the field named in this test and the field tested just below,
                // because their values are equal. The branch below only decides a title if those
                // coordinates ever diverge.
                Marker_name = "MEDANTA AFRICARE";
            }
            else if (locationArrayList.get(i).equals(twinkle_hospital_kilimani)) {

                Marker_name = "TWINKLE MEDICAL SERVICES";
            }
            else if (locationArrayList.get(i).equals(madanta_hospital_kilimani)) {

                Marker_name = "MEDANTA AFRICARE";
            }
            else if (locationArrayList.get(i).equals(madanta_lab_hospital_kilimani)) {

                Marker_name = "MEDANTA AFRICARE-(Laboratory services only)";
            }
            else if (locationArrayList.get(i).equals(melchizedek_hospital_kilimani)) {

                Marker_name = "MELCHIZEDEK HOSPITAL";
            }
            else if (locationArrayList.get(i).equals(menelik_hospital_kilimani)) {

                Marker_name = "MENELIK MEDICAL CENTRE";
            }
            else if (locationArrayList.get(i).equals(maria_hospital_kilimani)) {

                Marker_name = "MARIA IMMACULATA HOSPITAL";
            }
            else if (locationArrayList.get(i).equals(meridian_hospital_kilimani)) {

                Marker_name = "MERIDIAN MEDICAL CENTRE";
            }
            else if (locationArrayList.get(i).equals(meridian_yaya_hospital_kilimani)) {

                Marker_name = "MERIDIAN MEDICAL CENTRE YAYA";
            }
            else if (locationArrayList.get(i).equals(nairobi_hospital_kilimani)) {

                Marker_name = "NAIROBI HOSPITAL";
            }
            else if (locationArrayList.get(i).equals(brook_hospital_kilimani)) {

                Marker_name = "BROOK OF CHERITH MEDICAL AND NUTRITION";
            }
            else if (locationArrayList.get(i).equals(nairobi_women_hurlingham_hospital_kilimani)) {

                Marker_name = "NAIROBI WOMEN\u2019S HOSPITAL-HURLINGHAM";
            }
            else if (locationArrayList.get(i).equals(nairobi_women_adams_hospital_kilimani)) {

                Marker_name = "NAIROBI WOMENS HOSPITAL-ADAMS ARCADE";
            }
            else if (locationArrayList.get(i).equals(seventhday_hospital_kilimani)) {

                Marker_name = "SEVENTH DAY ADVENTIST ( BETTER LIVING HOSPITAL ) ";
            }
            else if (locationArrayList.get(i).equals(equity_hospital_kilimani)) {

                Marker_name = "EQUITY AFIA MEDICAL CENTRE";
            }
            else if (locationArrayList.get(i).equals(midhill_hospital_kilimani)) {

                Marker_name = "MIDHILL NURSING HOME";
            }
            else if (locationArrayList.get(i).equals(thika_rd_hospital_kilimani)) {

                Marker_name = "THIKA ROAD HEALTH SERVICES";
            }
            else if (locationArrayList.get(i).equals(medihub_hospital_kilimani)) {

                Marker_name = "MEDI-HUB HEALTHCARE LIMITED";
            }
            else if (locationArrayList.get(i).equals(checkups_hospital_kilimani)) {

                Marker_name = "CHECKUPS MEDICAL CENTRE";
            }
            else if (locationArrayList.get(i).equals(upperhill_hospital_kilimani)) {

                Marker_name = "UPPER HILL MEDICAL CENTRE-DAY CARE";
            }

            else if (locationArrayList.get(i).equals(halton_pharmacy_kilimani)) {

                // The hurlingham pharmacy branches start here, in the same order as the
                // hurlinghamPharmacy list.
                Marker_name = "HALTONS PHARMACY SHELL RIRUTA";
            }
            else if (locationArrayList.get(i).equals(marian_pharmacy_kilimani)) {

                Marker_name = "MARIAN PHARMACY";
            }
            else if (locationArrayList.get(i).equals(benami_pharmacy_kilimani)) {

                Marker_name = "BEN-AMMI PHARMACIES LTD";
            }
            else if (locationArrayList.get(i).equals(queensville_pharmacy_kilimani)) {

                Marker_name = "QUEENSVILLE PHARMACY";
            }
            else if (locationArrayList.get(i).equals(upperhill_pharmacy_kilimani)) {

                Marker_name = "UPPER HILL MEDICAL CENTRE PHARMACY";
            }
            else if (locationArrayList.get(i).equals(orion_pharmacy_kilimani)) {

                Marker_name = "ORION PHARMACY";
            }
            else if (locationArrayList.get(i).equals(raj_pharmacy_kilimani)) {

                Marker_name = "RAJ PHARMACY LIMITED";
            }


            else if (locationArrayList.get(i).equals(optica_optician_kilimani)) {

                // The hurlingham optician branches. Two of the four titles end in a trailing space
                // that shows in the marker text.
                Marker_name = "OPTICA NAIROBI ";
            }else if (locationArrayList.get(i).equals(lenstech_optician_kilimani)) {

                Marker_name = "LENSTECH OPTICALS LIMITED";
            }else if (locationArrayList.get(i).equals(baus_optician_kilimani)) {

                Marker_name = "BAUS OPTICAL ";
            }
            else if (locationArrayList.get(i).equals(omega_optician_kilimani)) {

                Marker_name = "OMEGA OPTICIAN";
            }

            else if (locationArrayList.get(i).equals(daniel_dental_kilimani)) {

                // The hurlingham dental branches start here. Most of these titles carry trailing
                // spaces, which are kept in the marker title as written.
                Marker_name = "DR.ALAN FORTH ( Paediatric Dentistry )  ";
            }
            else if (locationArrayList.get(i).equals(humphrey_dental_kilimani)) {

                Marker_name = "DR.BRIAN K. HOLLAND ";
            }
            else if (locationArrayList.get(i).equals(joseph_dental_kilimani)) {

                Marker_name = "DR.CARL MENDES  ";
            }
            else if (locationArrayList.get(i).equals(smart_smile_dental_kilimani)) {

                // Also matched by the cbd dental entry with the same coordinates, because this
                // branch comes first. That entry's own branch in the cbd section is passed over
                // while the values stay equal.
                Marker_name = "SMART SMILE DENTAL(DR Peter Lund) ";
            }
            else if (locationArrayList.get(i).equals(kasi_dental_kilimani)) {

                Marker_name = "DR.DORA VANCE & ASSOCIATES  ";
            }
            else if (locationArrayList.get(i).equals(matthew_dental_kilimani)) {

                Marker_name = "DR.EVAN PRICE  ";
            }
            else if (locationArrayList.get(i).equals(millenium_dental_kilimani)) {

                Marker_name = "MILLENIUM DENTAL  SERVICES  ";
            }
            else if (locationArrayList.get(i).equals(oliver_dental_kilimani)) {

                Marker_name = "DR.FELIX GRANT  ";
            }
            else if (locationArrayList.get(i).equals(rufus_dental_kilimani)) {

                Marker_name = "DR.GLEN HARPER-procare dental  ";
            }
            else if (locationArrayList.get(i).equals(stella_dental_kilimani)) {

                Marker_name = "DR.HELEN R. IVERS (all smiles Dental)  ";
            }
            else if (locationArrayList.get(i).equals(odupoy_dental_kilimani)) {

                Marker_name = "DR.JARVIS (Elite Dental clinic )";
            }
            else if (locationArrayList.get(i).equals(lavington_dental_kilimani)) {

                Marker_name = "LAVINGTON GREEN DENTAL SUITE  ";
            }
            else if (locationArrayList.get(i).equals(emerald_dental_kilimani)) {

                Marker_name = "EMERALD DENTAL CENTRE  ";
            }
            else if (locationArrayList.get(i).equals(smile_avenue_dental_kilimani)) {

                Marker_name = "SMILE AVENUE DENTAL CENTRE  ";
            }
            else if (locationArrayList.get(i).equals(moonlight_dental_kilimani)) {

                Marker_name = "MOONLIGHT DENTAL  ";
            }
            else if (locationArrayList.get(i).equals(noble_smiles_dental_kilimani)) {

                Marker_name = "NOBLE SMILES DENTAL CARE LIMITED  ";
            }
            else if (locationArrayList.get(i).equals(kilimani_dental_kilimani)) {

                Marker_name = "KILIMANI DENTAL CENTRE(DR LAURA KEMP)  ";
            }
            else if (locationArrayList.get(i).equals(joseph_masiga_dental_kilimani)) {

                Marker_name = "DR.MARK NOLAN ( Family Dental Centre )  ";
            }
            else if (locationArrayList.get(i).equals(kiio_dental_kilimani)) {

                Marker_name = "DR.OWEN(Family Health Dental Clinic)  ";
            }
            else if (locationArrayList.get(i).equals(manduku_dental_kilimani)) {

                Marker_name = "DR.PARSONS(My dentist Dental clinic )  ";
            }
            else if (locationArrayList.get(i).equals(mbira_dental_kilimani)) {

                Marker_name = "DR.QUINN A.L  ";
            }
            else if (locationArrayList.get(i).equals(mumenya_dental_kilimani)) {

                Marker_name = "DR.ROWE T.S.M  ";
            }
            else if (locationArrayList.get(i).equals(cape_dental_kilimani)) {

                Marker_name = "CAPE DENTAL CLINIC LIMITED  ";
            }
            else if (locationArrayList.get(i).equals(elephant_dental_kilimani)) {

                Marker_name = "ELEPHANT DENTAL  ";
            }


            //karen
            else if (locationArrayList.get(i).equals(aar_hospital_karen)) {

                // The karen branches start here. Almost all of their titles end in spaces, which
                // stay in the shown text.
                Marker_name = "AAR HEALTHCARE-KAREN  ";
            }
            else if (locationArrayList.get(i).equals(amber_hospital_karen)) {

                Marker_name = "AMBER MEDICAL CENTRE   ";
            }
            else if (locationArrayList.get(i).equals(madanta_hospital_karen)) {

                Marker_name = "MEDANTA AFRICARE  ";
            }
            else if (locationArrayList.get(i).equals(melchizedek_hospital_karen)) {

                Marker_name = "MELCHIZEDEK HOSPITAL CLINIC   ";
            }
            else if (locationArrayList.get(i).equals(karen_hospital_karen)) {

                Marker_name = "KAREN HOSPITAL  ";
            }
            else if (locationArrayList.get(i).equals(mater_hospital_karen)) {

                Marker_name = "THE MATER HOSPITAL CLINIC   ";
            }
            else if (locationArrayList.get(i).equals(nairobi_hospital_karen)) {

                Marker_name = "NAIROBI HOSPITAL-GALLERIA MALL  ";
            }
            else if (locationArrayList.get(i).equals(agakhan_hospital_karen)) {

                Marker_name = "AGA KHAN T-MALL   ";
            }
            else if (locationArrayList.get(i).equals(avenue_hospital_karen)) {

                Marker_name = "AVENUE HEALTHCARE CLINIC-LANGATA  ";
            }
            else if (locationArrayList.get(i).equals(amber_langata_hospital_karen)) {

                Marker_name = "AMBER MEDICAL CENTRE-LANGATA   ";
            }
            else if (locationArrayList.get(i).equals(equity_hospital_karen)) {

                Marker_name = "EQUITY MEDICAL CENTRE-LANGATA  ";
            }
            else if (locationArrayList.get(i).equals(langata_hospital_karen)) {

                Marker_name = "LANGATA HOSPITAL   ";
            }
            else if (locationArrayList.get(i).equals(penda_hospital_karen)) {

                Marker_name = "PENDA HEALTHCARE  ";
            }


            else if (locationArrayList.get(i).equals(njimia_pharmacy_karen)) {

                Marker_name = "NJIMIA PHARMACY-LANGATA   ";
            }
            else if (locationArrayList.get(i).equals(haltons_pharmacy_karen)) {

                Marker_name = "HALTONS PAHRMACY-KAREN   ";
            }
            else if (locationArrayList.get(i).equals(tf_pharmacy_karen)) {

                Marker_name = "TF PHARMACY branded as my CHEMIST   ";
            }


            else if (locationArrayList.get(i).equals(optica_optician_karen1)) {

                // Both karen optician branches return this same string, so the two markers share
                // one label.
                Marker_name = "OPTICA NAIROBI   ";
            }
            else if (locationArrayList.get(i).equals(optica_optician_karen2)) {

                Marker_name = "OPTICA NAIROBI   ";
            }

            else if (locationArrayList.get(i).equals(family_dental_karen)) {

                Marker_name = "FAMILY HEALTH DENTAL CLINIC   ";
            }
            else if (locationArrayList.get(i).equals(parkview_dental_karen)) {

                Marker_name = "PARKVIEW DENTAL CENTRE LIMITED   ";
            }
            else if (locationArrayList.get(i).equals(karen_dental_karen)) {

                Marker_name = "KAREN DENTAL   ";
            }
            else if (locationArrayList.get(i).equals(elephant_dental_karen)) {

                Marker_name = "ELEPHANT DENTAL   ";
            }

            //embakasi
            else if (locationArrayList.get(i).equals(aar_hospital_embakasi)) {

                // The embakasi branches start here, reached after every muthaiga, hurlingham and
                // karen test has failed.
                Marker_name = "AAR HEALTHCARE CLINIC EMBAKASI";
            }
            else if (locationArrayList.get(i).equals(meridian_hospital_embakasi)) {

                Marker_name = "MERIDIAN MEDICAL CENTRE";
            }
            else if (locationArrayList.get(i).equals(nairobi_hospital_embakasi)) {

                Marker_name = "NAIROBI HOSPITAL-CAPITAL CENTRE";
            }
            else if (locationArrayList.get(i).equals(agakhan_hospital_embakasi)) {

                Marker_name = "AGA KHAN HOSPITAL CLINIC";
            }

            else if (locationArrayList.get(i).equals(nairobi_southfield_hospital_embakasi)) {

                Marker_name = "NAIROBI HOSPITAL-SOUTHFIELD MALL CLINIC";
            }
            else if (locationArrayList.get(i).equals(zambezi_hospital_embakasi)) {

                Marker_name = "ZAMBEZI HOSPITAL";
            }
            else if (locationArrayList.get(i).equals(reliance_hospital_embakasi)) {

                // The title starts with a space, which is kept in the marker text because strings
                // are passed to the marker unchanged.
                Marker_name = " RELIANCE HOSPITAL";
            }
            else if (locationArrayList.get(i).equals(meridian_equator_hospital_embakasi)) {

                Marker_name = "MERIDIAN EQUATOR HOSPITAL";
            }
            else if (locationArrayList.get(i).equals(agakhan_clinic_hospital_embakasi)) {

                Marker_name = "AGA KHAN HOSPITAL-EMBAKASI CLINIC";
            }
            else if (locationArrayList.get(i).equals(avenue_hospital_embakasi)) {

                Marker_name = "AVENUE HEALLTHCARE- EMBAKASI";
            }
            else if (locationArrayList.get(i).equals(getrude_hospital_embakasi)) {

                Marker_name = "GERTRUDES-EMBAKASI CLINIC";
            }
            else if (locationArrayList.get(i).equals(scion_hospital_embakasi)) {

                Marker_name = "SCION HEALTHCARE LIMITED";
            }
            else if (locationArrayList.get(i).equals(marina_hospital_embakasi)) {

                Marker_name = "MARINA HEALTHCARE LIMITED";
            }
            else if (locationArrayList.get(i).equals(kenya_airways_hospital_embakasi)) {

                Marker_name = "KENYA AIRWAYS MEDICAL CENTRE";
            }
            else if (locationArrayList.get(i).equals(family_hospital_embakasi)) {

                Marker_name = "FAMILY HEALTH DENTAL CLINIC";
            }
            else if (locationArrayList.get(i).equals(jamii_hospital_embakasi)) {

                Marker_name = "JAMII MEDICAL CENTRE & MATERNITY-MUKURU";
            }
            else if (locationArrayList.get(i).equals(equity_imara_hospital_embakasi)) {

                Marker_name = "EQUITY AFIA MEDICAL CENTRE -IMARA DAIMA";
            }
            else if (locationArrayList.get(i).equals(penda_hospital_embakasi)) {

                Marker_name = "PENDA MEDICAL CENTRE-PIPELINE";
            }
            else if (locationArrayList.get(i).equals(equity_utawala_hospital_embakasi)) {

                Marker_name = "EQUITY AFIA UTAWALA MEDICAL CENTRE";
            }
            else if (locationArrayList.get(i).equals(haven_hospital_embakasi)) {

                Marker_name = "HAVEN HEALTH CARE";
            }
            else if (locationArrayList.get(i).equals(getrude_nairobiwest_hospital_embakasi)) {

                Marker_name = "GETRUDES NAIROBI WEST CLINIC";
            }
            else if (locationArrayList.get(i).equals(nairobi_south_hospital_embakasi)) {

                Marker_name = "THE NAIROBI SOUTH HOSPITAL";
            }
            else if (locationArrayList.get(i).equals(penda_healthcare_hospital_embakasi)) {

                Marker_name = "PENDA HEALTHCARE";
            }
            else if (locationArrayList.get(i).equals(mater_hospital_embakasi)) {

                Marker_name = "MATER HOSPITAL- MAIN";
            }
            else if (locationArrayList.get(i).equals(avenue_indutrialarea_hospital_embakasi)) {

                Marker_name = "AVENUE HEALTHCARE-INDUSTRIAL AREA CLINIC";
            }
            else if (locationArrayList.get(i).equals(coptic_hospital_embakasi)) {

                Marker_name = "COPTIC HOSPITAL-INDUSTRIAL AREA CLINIC";
            }
            else if (locationArrayList.get(i).equals(nairobi_west_hospital_embakasi)) {

                Marker_name = "NAIROBI WEST HOSPITAL";
            }
            else if (locationArrayList.get(i).equals(thika_rd_pipeline_hospital_embakasi)) {

                Marker_name = "THIKA ROAD HEALTH SERVICES-PIPELINE";
            }
            else if (locationArrayList.get(i).equals(southb_hospital_embakasi)) {

                Marker_name = "SOUTH B HOSPITAL";
            }
            else if (locationArrayList.get(i).equals(equity_southb_hospital_embakasi)) {

                Marker_name = "EQUITY AFIA MEDICAL CENTRE SOUTH B";
            }
            else if (locationArrayList.get(i).equals(avenue_southc_hospital_embakasi)) {

                Marker_name = "AVENUE HEALTHCARE CLINIC-SOUTH C";
            }
            else if (locationArrayList.get(i).equals(mediheart_hospital_embakasi)) {

                Marker_name = "MEDIHEART OUTPATIENT AND MATERNITY HOME";
            }
            else if (locationArrayList.get(i).equals(kamarockhospital_embakasi)) {

                Marker_name = "KOMAROCK MODERN PATIENTS CARE CENTRE";
            }
            else if (locationArrayList.get(i).equals(bristol_hospital_embakasi)) {

                Marker_name = "BRISTOL PARK HOSPITAL UTAWALA";
            }
            else if (locationArrayList.get(i).equals(bliss_hospital_embakasi)) {

                Marker_name = "BLISS GVS CLINIC EMBAKASI";
            }
            else if (locationArrayList.get(i).equals(avenue_embakasi_hospital_embakasi)) {

                Marker_name = "AVENUE HEALTHCARE -EMBAKASI CLINIC";
            }
            else if (locationArrayList.get(i).equals(agakhan_syokimau_hospital_embakasi)) {

                Marker_name = "AGA KHAN HOSPITAL-SYOKIMAU";
            }
            else if (locationArrayList.get(i).equals(equity_hospital_embakasi)) {

                Marker_name = "EQUITY AFIA MEDICAL CENTRE";
            }
            else if (locationArrayList.get(i).equals(haltons_pipeline_pharmacy_embakasi)) {

                Marker_name = "HALTONS PHARMACY PIPELINE";
            }
            else if (locationArrayList.get(i).equals(haltons_southb_pharmacy_embakasi)) {

                Marker_name = "HALTONS PHARMACY SOUTH  B";
            }
            else if (locationArrayList.get(i).equals(haltons_southc_pharmacy_embakasi)) {

                Marker_name = "HALTONS PHARMACY SOUTH C";
            }
            else if (locationArrayList.get(i).equals(njimia_pharmacy_embakasi)) {

                Marker_name = "NJIMIA PHARMACY";
            }

            else if (locationArrayList.get(i).equals(southfield_southc_optician_embakasi)) {

                Marker_name = "SOUTHFIELD OPTICALS LIMITED T/A  JAFF'S EYECARE";
            }
            else if (locationArrayList.get(i).equals(baus_optician_embakasi)) {

                Marker_name = "BAUS OPTICAL";
            }
            else if (locationArrayList.get(i).equals(supreme_dental_embakasi)) {

                Marker_name = "SUPREME DENTAL  CENTRE-KQ PRIDE CENTRE BRANCH";
            }
            else if (locationArrayList.get(i).equals(newsmile_dental_embakasi)) {

                Marker_name = "NEWSMILE FAMILY DENTISTRY";
            }
            else if (locationArrayList.get(i).equals(southb_dental_embakasi)) {

                Marker_name = "SOUTH B DENTAL CENTRE";
            }
            else if (locationArrayList.get(i).equals(fair_dental_embakasi)) {

                Marker_name = "FAIR DEAL DENTAL CLINIC";
            }
            else if (locationArrayList.get(i).equals(iris_dental_embakasi)) {

                Marker_name = "IRIS DENTAL CLINIC";
            }
            else if (locationArrayList.get(i).equals(nicholas_dental_embakasi)) {

                Marker_name = "DR.SAMUEL TATE & DR. URSULA VOSS WILDE(DentalDoc )";
            }
            else if (locationArrayList.get(i).equals(elephant_dental_embakasi)) {

                Marker_name = "ELAPHANT DENTAL";
            }


            //buruburu
            else if (locationArrayList.get(i).equals(aar_hospital_buruburu)) {

                // The buruburu branches start here. Each buruburu entry has tested the muthaiga,
                // hurlingham, karen and embakasi branches before this point.
                Marker_name = "AAR HEALTHCARE-DONHOLM";
            }

            else if (locationArrayList.get(i).equals(agakhan_hospital_buruburu)) {

                Marker_name = "AGA KHAN HOSPITAL BURU BURU CLINIC";
            }
            else if (locationArrayList.get(i).equals(avenue_greenspan_hospital_buruburu)) {

                Marker_name = "AVENUE HEALTHCARE GREENSPAN CLINIC";
            }
            else if (locationArrayList.get(i).equals(agakhan_donholm_hospital_buruburu)) {

                Marker_name = "AGA KHAN HOSPITAL DONHOLM CLINIC";
            }
            else if (locationArrayList.get(i).equals(agakhan_ruai_hospital_buruburu)) {

                Marker_name = "AGA KHAN HOSPITAL-RUAI";
            }
            else if (locationArrayList.get(i).equals(avenue_buruburu_hospital_buruburu)) {

                Marker_name = "AVENUE HEALTHCARE CLINIC-BURUBURU";
            }
            else if (locationArrayList.get(i).equals(avenue_donholm_hospital_buruburu)) {

                Marker_name = "AVENUE HEALTHCARE CLINIC-DONHOLM";
            }
            else if (locationArrayList.get(i).equals(bliss_hospital_buruburu)) {

                Marker_name = "BLISS GVS CLINIC BURUBURU";
            }
            else if (locationArrayList.get(i).equals(bristol_hospital_buruburu)) {

                Marker_name = "BRISTOL PARK HOSPITAL TASSIA &  FEDHA BRANCH";
            }
            else if (locationArrayList.get(i).equals(equity_tassia_hospital_buruburu)) {

                Marker_name = "EQUITY AFIA MEDICAL CENTRE-TASSIA,EMBAKASI";
            }
            else if (locationArrayList.get(i).equals(equity_buruburu_hospital_buruburu)) {

                Marker_name = "EQUITY AFIA MEDICAL CENTRE-BURUBURU";
            }
            else if (locationArrayList.get(i).equals(equity_kayole_hospital_buruburu)) {

                Marker_name = "EQUITY AFIA MEDICAL CENTRE-KAYOLE";
            }


            else if (locationArrayList.get(i).equals(mater_buruburu_hospital_buruburu)) {

                Marker_name = "MATER MISERICORDIAE HOSPITAL -KAYOLE CLINIC";
            }

            else if (locationArrayList.get(i).equals(penda_donholm_hospital_buruburu)) {

                Marker_name = "PENDA KAYOLE MEDICAL CENTRE";
            }
            else if (locationArrayList.get(i).equals(st_patrick_hospital_buruburu)) {

                Marker_name = "ST.PATRICK HOSPITAL";
            }
            else if (locationArrayList.get(i).equals(phadam_hospital_buruburu)) {

                Marker_name = "PHADAM HOSPITAL";
            }
            else if (locationArrayList.get(i).equals(getrude_komarock_hospital_buruburu)) {

                Marker_name = "GERTRUDES HOSPITAL-KOMAROCK";
            }
            else if (locationArrayList.get(i).equals(getrude_buruburu_hospital_buruburu)) {

                Marker_name = "GETRUDES HOSPITAL-BURUBURU CLINIC";
            }
            else if (locationArrayList.get(i).equals(getrude_donholm_hospital_buruburu)) {

                Marker_name = "GETRUDES HOSPITAL-DONHOLM CLINIC";
            }

            else if (locationArrayList.get(i).equals(jamaa_hospital_buruburu)) {

                Marker_name = "JAMAA HOSPITAL";
            }
            else if (locationArrayList.get(i).equals(kamarock_modern_hospital_buruburu)) {

                Marker_name = "KOMAROCK MODERN PATIENTS CARE CENTRE";
            }
            else if (locationArrayList.get(i).equals(mater_hospital_buruburu)) {

                Marker_name = "MATER HOSPITAL BURUBURU CLINIC";
            }
            else if (locationArrayList.get(i).equals(meridian_buru_hospital_buruburu)) {

                Marker_name = "MERIDIAN MEDICAL CENTRE-BURUBURU";
            }
            else if (locationArrayList.get(i).equals(meridian_donholm_hospital_buruburu)) {

                Marker_name = "MERIDIAN MEDICAL CENTRE-DONHOLM";
            }
            else if (locationArrayList.get(i).equals(metropolitan_hospital_buruburu)) {

                Marker_name = "METROPOLITAN HOSPITAL";
            }
            else if (locationArrayList.get(i).equals(penda_hospital_buruburu)) {

                Marker_name = "PENDA HEALTHCARE";
            }
            else if (locationArrayList.get(i).equals(radiant_hospital_buruburu)) {

                Marker_name = "RADIANT HOSPITAL UMOJA";
            }
            else if (locationArrayList.get(i).equals(ruai_family_hospital_buruburu)) {

                Marker_name = "RUAI FAMILY HOSPITAL";
            }

            else if (locationArrayList.get(i).equals(haven_hospital_buruburu)) {

                Marker_name = "HAVEN HEALTH CARE";
            }

            else if (locationArrayList.get(i).equals(thika_rd_hospital_buruburu)) {

                Marker_name = "THIKA ROAD HEALTHSERVICES LTD";
            }

            else if (locationArrayList.get(i).equals(haltons_buruburu_pharmacy_buruburu)) {

                Marker_name = "HALTONS PHARMACY BURUBURU";
            }
            else if (locationArrayList.get(i).equals(haltons_tassia_pharmacy_buruburu)) {

                Marker_name = "HALTONS PHARMACY TASSIA";
            }


            else if (locationArrayList.get(i).equals(baus_optical_buruburu)) {

                Marker_name = "BAUS OPTICAL";
            }else if (locationArrayList.get(i).equals(malibu_optical_buruburu)) {

                Marker_name = "MALIBU PHARMACY";
            }else if (locationArrayList.get(i).equals(optica_optical_buruburu1)) {

                Marker_name = "OPTICA NAIROBI";
            }
            else if (locationArrayList.get(i).equals(optica_optical_buruburu2)) {

                Marker_name = "OPTICA NAIROBI";
            }
            else if (locationArrayList.get(i).equals(family_dental_buruburu)) {

                Marker_name = "FAMILY HEALTH DENTAL CLINIC";
            }else if (locationArrayList.get(i).equals(dentmind_dental_buruburu)) {

                Marker_name = "DENTMIND DENTAL CENTER";
            }else if (locationArrayList.get(i).equals(buruburu_dental_buruburu)) {

                Marker_name = "BURUBURU DENTAL";
            }
            else if (locationArrayList.get(i).equals(elaphant_dental_buruburu)) {

                Marker_name = "ELAPHANT DENTAL";
            }


            //cbd
            else if (locationArrayList.get(i).equals(aar_hospital_cbd)) {

                // The cbd branches start here, near the end of the chain, in the order of the cbd
                // lists.
                Marker_name = "AAR HEALTHCARE TOWN CLINIC";
            }
            else if (locationArrayList.get(i).equals(agakhan_hospital_cbd)) {

                Marker_name = "AGA KHAN HOSPITAL CLINIC";
            }
            else if (locationArrayList.get(i).equals(aveue_hospital_cbd)) {

                Marker_name = "AVENUE HEALTHCARE TOWN CLINIC";
            }
            else if (locationArrayList.get(i).equals(gvs_hospital_cbd)) {

                // Taken twice in a row for cbdHospitals, because the list holds this field twice.
                // Both passes set the same title.
                Marker_name = "BLISS GVS CLINIC-COLLEGE HOUSE";
            }

            else if (locationArrayList.get(i).equals(penda_hospital_cbd)) {

                Marker_name = "PENDA MEDICAL CENTRE";
            }
            else if (locationArrayList.get(i).equals(canaan_hospital_cbd)) {

                Marker_name = "CANAAN MEDICAL CENTRE";
            }
            else if (locationArrayList.get(i).equals(ivory_hospital_cbd)) {

                Marker_name = "IVORY HEALTH SOLUTIONS";
            }

            else if (locationArrayList.get(i).equals(mdoc_hospital_cbd)) {

                Marker_name = "M DOC HEALTH CARE SERVICES";
            }

            else if (locationArrayList.get(i).equals(karen_hospital_cbd)) {

                // Like the one a few branches up, taken twice for the repeated entry, which gives
                // two stacked markers with this title.
                Marker_name = "KAREN HOSPITAL CLINIC";
            }

            else if (locationArrayList.get(i).equals(city_health_hospital_cbd)) {

                Marker_name = "CITY HEALTH LIMITED";
            }
            else if (locationArrayList.get(i).equals(mater_hospital_cbd)) {

                Marker_name = "MATER HOSPITAL CLINIC";
            }

            else if (locationArrayList.get(i).equals(meridian_hospital_cbd)) {

                Marker_name = "MERIDIAN MEDICAL CENTRE";
            }
            else if (locationArrayList.get(i).equals(savannah_hospital_cbd)) {

                Marker_name = "SAVANNAH HEALTHCARE SERVICES";
            }
            else if (locationArrayList.get(i).equals(equity_hospital_cbd)) {

                Marker_name = "EQUITY AFIA";
            }


            else if (locationArrayList.get(i).equals(haltons_pharmacy_cbd)) {

                Marker_name = "HALTONS PHARMACY SHELL LATEMA ROAD";
            }
            else if (locationArrayList.get(i).equals(jacaranda_pharmacy_cbd)) {

                Marker_name = "JACARANDA CHEMISTS";
            }
            else if (locationArrayList.get(i).equals(one_stop_pharmacy_cbd)) {

                Marker_name = "ONE STOP PHARMACY";
            }

            else if (locationArrayList.get(i).equals(lyntons_pharmacy_cbd)) {

                Marker_name = "LYNTONS PHARMACY";
            }
            else if (locationArrayList.get(i).equals(njimia_pharmacy_cbd)) {

                Marker_name = "NJIMIA PHARMACY";
            }
            else if (locationArrayList.get(i).equals(salama_pharmacy_cbd)) {

                Marker_name = "SALAMA PHARMACY";
            }
            else if (locationArrayList.get(i).equals(westons_pharmacy_cbd)) {

                Marker_name = "WESTONS PHARMACY";
            }
            else if (locationArrayList.get(i).equals(mydawa_pharmacy_cbd)) {

                Marker_name = "MYDAWA (ONLINE PHARMACY SERVICES)";
            }


            else if (locationArrayList.get(i).equals(baus_hq_opticians_cbd)) {

                // The first of four branches that return this same string for four different cbd
                // points.
                Marker_name = "BAUS OPTICAL";
            }
            else if (locationArrayList.get(i).equals(baus_hilton_opticians_cbd)) {

                Marker_name = "BAUS OPTICAL";
            }
            else if (locationArrayList.get(i).equals(baus_680hotel_opticians_cbd)) {

                Marker_name = "BAUS OPTICAL";
            }
            else if (locationArrayList.get(i).equals(baus_twigatowersa_opticians_cbd)) {

                Marker_name = "BAUS OPTICAL";
            }
            else if (locationArrayList.get(i).equals(cambridge_opticians_cbd)) {

                Marker_name = "CAMBRIDGE & CO.LTD";
            }
            else if (locationArrayList.get(i).equals(eye_care_opticians_cbd)) {

                Marker_name = "EYE CARE CONSULTANTS";
            }
            else if (locationArrayList.get(i).equals(eye_modes_opticians_cbd)) {

                Marker_name = "EYE-MODES LIMITED";
            }

            else if (locationArrayList.get(i).equals(optica_hq_opticians_cbd)) {

                Marker_name = "OPTICA NAIROBI";
            }
            else if (locationArrayList.get(i).equals(optica_kaunda_opticians_cbd)) {

                Marker_name = "OPTICA NAIROBI";
            }
            else if (locationArrayList.get(i).equals(optica_ips_opticians_cbd)) {

                Marker_name = "OPTICA NAIROBI";
            }
            else if (locationArrayList.get(i).equals(optica_york_opticians_cbd)) {

                Marker_name = "OPTICA NAIROBI";
            }

            else if (locationArrayList.get(i).equals(optica_sarova_opticians_cbd)) {

                Marker_name = "OPTICA NAIROBI";
            }

            else if (locationArrayList.get(i).equals(paradis_eyecare_opticians_cbd)) {

                Marker_name = "PARADISE EYECARE LIMITED";
            }

            else if (locationArrayList.get(i).equals(star_optics_opticians_cbd)) {

                Marker_name = "STAR OPTICS";
            }
            else if (locationArrayList.get(i).equals(eyecenta_opticians_cbd)) {

                Marker_name = "EYECENTA OPTICALS LIMITED";
            }

            else if (locationArrayList.get(i).equals(chege_dental_cbd)) {

                Marker_name = "DR VICTOR YATES(Arrow dental limited)";
            }
            else if (locationArrayList.get(i).equals(david_dental_cbd)) {

                Marker_name = "DR.WALTER ZANE(Executive dental clinic)";
            }
            else if (locationArrayList.get(i).equals(emma_dental_cbd)) {

                Marker_name = "DR.ALICE. BROOKS( Dentplan Dental servces)";
            }
            else if (locationArrayList.get(i).equals(elephant_dental_cbd)) {

                Marker_name = "ELEPHANT DENTAL";
            }

            else if (locationArrayList.get(i).equals(fuwad_dental_cbd)) {

                Marker_name = "DR.COLIN DRAKE";
            }
            else if (locationArrayList.get(i).equals(dental_care_dental_cbd)) {

                Marker_name = "DENTAL CARE ASSOCIATES";
            }

            else if (locationArrayList.get(i).equals(george_dental_cbd)) {

                Marker_name = "DR.DEREK S. ELLIS & ASSOCIATES DENTAL CENTRE";
            }
            else if (locationArrayList.get(i).equals(grace_dental_cbd)) {

                Marker_name = "DR.FIONA GALE(Dental care limited)";
            }

            else if (locationArrayList.get(i).equals(jane_dental_cbd)) {

                Marker_name = "DR.HANNAH IRWIN (AlpineDental Centre)";
            }
            else if (locationArrayList.get(i).equals(dental_access_dental_cbd)) {

                Marker_name = "DENTAL ACCESS ";
            }
            else if (locationArrayList.get(i).equals(mint_dental_cbd)) {

                Marker_name = "MINT DENTAL";
            }

            else if (locationArrayList.get(i).equals(jane_oloo_dental_cbd)) {

                Marker_name = "DR.IVY JONES(GENTLE DENTAL CARE CLINIC)";
            }
            else if (locationArrayList.get(i).equals(goldmed_dental_cbd)) {

                Marker_name = "GOLDMED DENTAL CLINIC(Dr Kevin Lowe)";
            }

            else if (locationArrayList.get(i).equals(taji_dental_cbd)) {

                Marker_name = "TAJI DENTAL CLINIC";
            }
            else if (locationArrayList.get(i).equals(maina_dental_cbd)) {

                Marker_name = "DR.NORA K MILLS";
            }

            else if (locationArrayList.get(i).equals(maisey_dental_cbd)) {

                Marker_name = "DR.OLGA PERRY(Vimak Dental Centre)";
            }
            else if (locationArrayList.get(i).equals(nizar_dental_cbd)) {

                Marker_name = "DR.PAUL REED";
            }

            else if (locationArrayList.get(i).equals(smart_smile_dental_cbd)) {

                // Reached only when no earlier branch matches. With the current values, the
                // hurlingham dental branch for the equal point matches first, so this title is not
                // used while the two fields stay equal.
                Marker_name = "SMART SMILE DENTAL(DR Peter Lund)";
            }
            else if (locationArrayList.get(i).equals(molars_dental_cbd)) {

                Marker_name = "MOLARS DENTAL";
            }

            else if (locationArrayList.get(i).equals(cuspid_dental_cbd)) {

                Marker_name = "CUSPID DENTAL";
            }
            else if (locationArrayList.get(i).equals(supreme_dental_cbd)) {

                Marker_name = "SUPREME DENTAL  CENTRE";
            }

            //pangani
            else if (locationArrayList.get(i).equals(aar_mountain_hospital_pangani)) {

                // The pangani branches start here, the last section of the chain.
                Marker_name = "AAR HEALTHCARE MOUNTAIN MALL";
            }

            else if (locationArrayList.get(i).equals(aar_roysambu_hospital_pangani)) {

                Marker_name = "AAR HEALTHCARE-ROYSAMBU";
            }
            else if (locationArrayList.get(i).equals(agakhan_hospital_pangani)) {

                Marker_name = "AGA KHAN HOSPITAL MEDICAL AND DIALYSIS CENTRE";
            }

            else if (locationArrayList.get(i).equals(agakhan_eastleigh_hospital_pangani)) {

                Marker_name = "AGA KHAN HOSPITAL CLINIC ESTLEIGH";
            }
            else if (locationArrayList.get(i).equals(mediheal_hospital_pangani)) {

                Marker_name = "MEDIHEAL HOSPITAL EASTLEIGH";
            }

            else if (locationArrayList.get(i).equals(anka_hospital_pangani)) {

                Marker_name = "ANKA HOSPITAL LIMITED";
            }
            else if (locationArrayList.get(i).equals(agakhan_ridgeways_hospital_pangani)) {

                Marker_name = "AGA KHAN HOSPITAL-RIDGE WAYS";
            }

            else if (locationArrayList.get(i).equals(avenue_hospital_pangani)) {

                Marker_name = "AVENUE HEALTHCARE CLINIC";
            }
            else if (locationArrayList.get(i).equals(getrude_trm_hospital_pangani)) {

                Marker_name = "GERTRUDES CLINIC-TRM";
            }

            else if (locationArrayList.get(i).equals(getrude_pangani_hospital_pangani)) {

                Marker_name = "GETRUDES HOSPITAL-PANGANI";
            }

            else if (locationArrayList.get(i).equals(ladnan_hospital_pangani)) {

                Marker_name = "LADNAN HOSPITAL";
            }
            else if (locationArrayList.get(i).equals(mater_trm_hospital_pangani)) {

                Marker_name = "MATER HOSPITAL THIKA ROAD-TRM";
            }


            else if (locationArrayList.get(i).equals(medanta_hospital_pangani)) {

                Marker_name = "MEDANTA AFRICARE LIMITED";
            }

            else if (locationArrayList.get(i).equals(penda_hospital_pangani)) {

                Marker_name = "PENDA HEALTHCARE";
            }
            else if (locationArrayList.get(i).equals(equity_kahawawest_hospital_pangani)) {

                Marker_name = "EQUITY AFIA MEDICAL CENTRE-KAHAWA WEST";
            }

            else if (locationArrayList.get(i).equals(josma_hospital_pangani)) {

                Marker_name = "JOSMA HEALTH SERVICES ";
            }

            else if (locationArrayList.get(i).equals(radiant_kasarani_hospital_pangani)) {

                Marker_name = "RADIANT HOSPITAL KASARANI";
            }
            else if (locationArrayList.get(i).equals(ruaraka_uhai_hospital_pangani)) {

                Marker_name = "RUARAKA UHAI NEEMA HOSPITAL";
            }

            else if (locationArrayList.get(i).equals(jacaranda_hospital_pangani)) {

                Marker_name = "JACARANDA MATERNITY";
            }
            else if (locationArrayList.get(i).equals(radiant_pangani_hospital_pangani)) {

                Marker_name = "RADIANT HOSPITAL PANGANI";
            }


            else if (locationArrayList.get(i).equals(thika_rd_hospital_pangani)) {

                Marker_name = "THIKA ROAD HEALTHSERVICES LTD";
            }

            else if (locationArrayList.get(i).equals(equity_kasarani_hospital_pangani)) {

                Marker_name = "EQUITY AFIA MEDICAL CENTRE-KASARANI";
            }
            else if (locationArrayList.get(i).equals(penda_sunton_hospital_pangani)) {

                Marker_name = "PENDA MEDICAL CENTRE-SUNTON,KASARANI";
            }

            else if (locationArrayList.get(i).equals(lifeline_group_hospital_pangani)) {

                Marker_name = "THE LIFELINE GROUP OF HOSPITALS(Kahawa wendani hosp)";
            }

            else if (locationArrayList.get(i).equals(celestial_dental_pangani)) {

                // The pangani dental branches sit before the pangani pharmacy branches, the
                // reverse of the branch order in onCreateView. For a point not equal to any other
                // field, the order changes only the number of tests, not the title.
                Marker_name = "CELESTIAL DENTAL LTD";
            }

            else if (locationArrayList.get(i).equals(skyline_dental_pangani)) {

                Marker_name = "SKYLINE DENTAL AND MAXILLOFACIAL CENTRE";
            }
            else if (locationArrayList.get(i).equals(elaphant_dental_pangani)) {

                Marker_name = "ELAPHANT DENTAL";
            }


            else if (locationArrayList.get(i).equals(njimia_pharmacy_pangani)) {

                // The title starts with a space, which the marker shows as given.
                Marker_name = " NJIMIA PHARMACY";
            }

            else if (locationArrayList.get(i).equals(haltons_kasarani_pharmacy_pangani)) {

                Marker_name = "HALTONS PHARMACY -KASARANI";
            }
            else if (locationArrayList.get(i).equals(haltons_roysambu_pharmacy_pangani)) {

                Marker_name = "HALTONS PHARMACY-ROYSAMBU";
            }


            else if (locationArrayList.get(i).equals(njimia_eastleigh_pharmacy_pangani)) {

                Marker_name = "NJIMIA PHARMACY-EASTLEIGH";
            }

            else if (locationArrayList.get(i).equals(eye_optical_pangani)) {

                Marker_name = "EYE- CO LTD";
            }

            else if (locationArrayList.get(i).equals(optica_optical_pangani)) {

                Marker_name = "OPTICA NAIROBI";
            }


            else if (locationArrayList.get(i).equals(optex_optical_panga)) {

                // The final branch. An entry that matches nothing above leaves Marker_name as it
                // was, so its marker repeats the previous entry's title.
                Marker_name = "OPTEX OPTICIANS LTD";
            }

            // the title is resolved above for the current location before its marker is placed
            gMap.addMarker(new MarkerOptions().position(locationArrayList.get(i)).title(Marker_name));

        }



    }

}
