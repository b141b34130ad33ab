/*
 * Holds a brand name and its list of CarModel entries, and can be copied and serialised to JSON as
 * a name plus a models array. updateModel merges settings from JSON into the list, matching models
 * on both name and year.
 */
package car.can;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarBrand
{
    private String name;
    private ArrayList models;

    /**
     * Builds a new list of new CarModel wrappers, but those wrappers still share their
     * ModelSettings objects with the source brand.
     */
    public CarBrand(CarBrand brand)
    {
        name = brand.getName();
        models = new ArrayList<CarModel>();

        for (CarModel model : (ArrayList<CarModel>) brand.getModels())
            models.add(new CarModel(model));
    }

    /**
     * A linear search that returns the first model equal on both name and year, or null.
     */
    private CarModel findModel(String name, String year)
    {
        for (CarModel model : (ArrayList<CarModel>) getModels())
            if ((model.getName().equals(name)) && (model.getYear().equals(year)))
                return model;

        return null;
    }

    /**
     * A match has its settings replaced in place. Otherwise a model with no image (-1) is created
     * and a copy of it is added to the list. The returned object and the stored one are then
     * separate wrappers sharing one ModelSettings.
     */
    public CarModel updateModel(String name, String year, JSONObject data) throws JSONException
    {
        CarModel model = findModel(name, year);

        if (model != null)
            model.loadSettings(data);
        else
        {
            model = new CarModel(name, year, -1, new ModelSettings(data));
            models.add(new CarModel(model));
        }
            

        return model;
    }

    /**
     * Each model is cloned into a new wrapper, and the settings objects are still shared.
     */
    @Override
    public CarBrand clone() 
    {
        ArrayList clonedModels = new ArrayList();

        for (CarModel model : (ArrayList<CarModel>) getModels())
            clonedModels.add(model.clone());

        return new CarBrand(getName(), clonedModels);
    }
    
    public Integer getLogoResource() 
    {
        return BrandLogos.getInstance().getLogoResource(name);
    }
    
    public ArrayList getModels() 
    {
        return models;
    }

    public String getName() 
    {
        return name;
    }

    /**
     * Returns null if any put throws; each model contributes whatever its own toJson returns.
     */
    public JSONObject toJson()
    {
        try 
        {
            JSONObject jObj = new JSONObject();
            jObj.put("name", getName());
            JSONArray jModels = new JSONArray();
            for (CarModel model : (ArrayList<CarModel>) getModels())
                jModels.put(model.toJson());
            jObj.put("models", jModels);

            return jObj;
        } 
        catch (JSONException e) 
        {
            return null;
        }
    }

    /**
     * Keeps the given list itself, so later changes to that list show up in the brand.
     */
    public CarBrand(String name, ArrayList models) 
    {
        this.name = name;
        this.models = models;
    }
}
