package com.cyleto.healthcare.FindHospitalPage;

/**
 * Hospital details retrieved from the healthcare system
 */

public class HospitalNames {

    // private variables
    private String hospitalName;
    private String facilityTpe;
    private String longit;
    private String latit;
    private String hospitalLocation;
    private String hospitalPhone;
    private String hospitalEmail;
    // constructor
    public HospitalNames(String name, String facilityType,String Longi, String latt, String hospitalLocation, String number, String hospitalEmail){
        this.hospitalName = name;
        this.facilityTpe = facilityType;
        this.longit = Longi;
        this.latit = latt;
        this.hospitalLocation = hospitalLocation;
        this.hospitalPhone = number;
        this.hospitalEmail = hospitalEmail;
    }

    // get all the fields
    // getting name
    public String getHospitalName(){
        return this.hospitalName;
    }

    // getting facility type
    public String getFacilityTpe(){
        return this.facilityTpe;
    }

    // getting longitude
    public String getLongit(){
        return this.longit;
    }

    // getting latitude
    public String getLatit(){
        return this.latit;
    }

    // getting location
    public String getHospitalLocation(){
        return this.hospitalLocation;
    }

    // getting phone
    public String getHospitalPhone(){
        return this.hospitalPhone;
    }
    // getting email
    public String getHospitalEmail(){
        return this.hospitalEmail;
    }
}
