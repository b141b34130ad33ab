/*
 * Maps brand display names to drawable resource ids through one eagerly built instance, filled
 * once in the private constructor. CarBrand.getLogoResource asks it by brand name. A name missing
 * from the table yields -1, which the brand list adapter treats as having no logo.
 */
package car.can;

import java.util.HashMap;

import com.zalnenor.kareta.can.R;

public class BrandLogos
{
    /**
     * Created when the class loads, so the map is already filled before getInstance can hand it
     * out.
     */
    private static BrandLogos instance = new BrandLogos();
    /**
     * A raw map whose keys are brand name strings and whose values are boxed drawable ids; the
     * cast in getLogoResource unboxes them.
     */
    private HashMap logoIds;

    private BrandLogos()
    {
        logoIds = new HashMap();
        populateLogos();
    }
    
    public static BrandLogos getInstance()
    {
        return instance;
    }
    
    /**
     * Keys must match brand names exactly, case included. "PSA GROUP" and "Ldv" are looked up as
     * written, so a catalog brand spelled differently gets no logo.
     */
    private void populateLogos()
    {
        logoIds.put("Alfa Romeo", R.drawable.b_alfa_romeo);
        logoIds.put("Audi", R.drawable.b_audi);
        logoIds.put("BMW", R.drawable.b_bmw);
        logoIds.put("Chevrolet", R.drawable.b_chevrolet);
        logoIds.put("Citroen", R.drawable.b_citroen);
        logoIds.put("Dacia", R.drawable.b_dacia);
        logoIds.put("Daewoo", R.drawable.b_daewoo);
        logoIds.put("Daihatsu", R.drawable.b_daihatsu);
        logoIds.put("Dodge", R.drawable.b_dodge);
        logoIds.put("Fiat", R.drawable.b_fiat);
        logoIds.put("Ford", R.drawable.b_ford);
        logoIds.put("Honda", R.drawable.b_honda);
        logoIds.put("Hyundai", R.drawable.b_hyundai);
        logoIds.put("Infiniti", R.drawable.b_infiniti);
        logoIds.put("Isuzu", R.drawable.b_isuzu);
        logoIds.put("Iveco", R.drawable.b_iveco);
        logoIds.put("Jaguar", R.drawable.b_jaguar);
        logoIds.put("Jeep", R.drawable.b_jeep);
        logoIds.put("Kia", R.drawable.b_kia);
        logoIds.put("Lancia", R.drawable.b_lancia);
        logoIds.put("Land Rover", R.drawable.b_land_rover);
        logoIds.put("Ldv", R.drawable.b_ldv);
        logoIds.put("Lexus", R.drawable.b_lexus);
        logoIds.put("Man", R.drawable.b_man);
        logoIds.put("Mazda", R.drawable.b_mazda);
        logoIds.put("Mercedes", R.drawable.b_mercedes);
        logoIds.put("Mini", R.drawable.b_mini);
        logoIds.put("Mitsubishi", R.drawable.b_mitsubishi);
        logoIds.put("Nissan", R.drawable.b_nissan);
        logoIds.put("Opel", R.drawable.b_opel);
        logoIds.put("Peugeot", R.drawable.b_peugeot);
        logoIds.put("Porsche", R.drawable.b_porsche);
        logoIds.put("PSA GROUP", R.drawable.b_psa_group);
        logoIds.put("Renault", R.drawable.b_renault);
        logoIds.put("Rover", R.drawable.b_rover);
        logoIds.put("Saab", R.drawable.b_saab);
        logoIds.put("Seat", R.drawable.b_seat);
        logoIds.put("Skoda", R.drawable.b_skoda);
        logoIds.put("Subaru", R.drawable.b_subaru);
        logoIds.put("Suzuki", R.drawable.b_suzuki);
        logoIds.put("Tesla Motors", R.drawable.b_tesla_motors);
        logoIds.put("Toyota", R.drawable.b_toyota);
        logoIds.put("Vauxhall", R.drawable.b_vauxhall);
        logoIds.put("Volkswagen", R.drawable.b_volkswagen);
        logoIds.put("Volvo", R.drawable.b_volvo);
    }

    /**
     * Checking containsKey first returns -1 instead of unboxing a null. For example, "Audi" gives
     * R.drawable.b_audi and "audi" gives -1.
     */
    public int getLogoResource(String brand)
    {
        if (logoIds.containsKey(brand))
            return (int) logoIds.get(brand);

        return -1;
    }
}
