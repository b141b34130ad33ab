package car.can;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton catalogue of brands and their models. It starts empty and is filled by importing a
 * configuration file: a UTF-8 JSON array of CarBrand.toJson() objects.
 */
public class VehicleCatalog
{
    private static VehicleCatalog instance = new VehicleCatalog();
    private ArrayList<CarBrand> brands = new ArrayList<CarBrand>();

    public static VehicleCatalog getInstance()
    {
        return instance;
    }

    public int getBrandCount()
    {
        return brands.size();
    }

    public CarBrand getBrand(int index)
    {
        return brands.get(index);
    }

    public void clear()
    {
        brands.clear();
    }

    public boolean exportTo(OutputStream stream)
    {
        JSONArray jBrands = new JSONArray();

        for (CarBrand brand : brands)
            jBrands.put(brand.toJson());

        try
        {
            stream.write(jBrands.toString().getBytes(StandardCharsets.UTF_8));
            stream.close();
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * The file is applied to a copy of the catalogue, which replaces it only when the whole file
     * was read and parsed, so a bad file changes nothing. Models of a known name and year get the
     * new settings; others are added.
     */
    public boolean importFrom(InputStream stream)
    {
        ArrayList<CarBrand> updated = new ArrayList<CarBrand>();

        for (CarBrand brand : brands)
            updated.add(brand.clone());

        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = stream.read(chunk)) != -1; )
                bytes.write(chunk, 0, n);
            stream.close();

            JSONArray jBrands = new JSONArray(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            for (int i = 0; i < jBrands.length(); i++)
            {
                JSONObject jBrand = jBrands.getJSONObject(i);
                CarBrand brand = findBrand(updated, jBrand.getString("name"));
                JSONArray jModels = jBrand.getJSONArray("models");

                for (int j = 0; j < jModels.length(); j++)
                {
                    JSONObject jModel = jModels.getJSONObject(j);
                    brand.updateModel(jModel.getString("name"), jModel.getString("year"),
                        jModel.getJSONObject("data"));
                }
            }
        }
        catch (IOException | JSONException e)
        {
            return false;
        }

        brands = updated;
        return true;
    }

    /**
     * Returns the brand of that name, appending a new empty one when there is none.
     */
    private static CarBrand findBrand(ArrayList<CarBrand> brands, String name)
    {
        for (CarBrand brand : brands)
            if (brand.getName().equals(name))
                return brand;

        CarBrand brand = new CarBrand(name, new ArrayList());
        brands.add(brand);
        return brand;
    }
}
