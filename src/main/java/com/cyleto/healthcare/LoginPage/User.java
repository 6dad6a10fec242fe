/*
 * Holds the fifteen profile strings of a member as given to the constructor, with getters only, so
 * nothing changes them afterwards. SessionHandler builds one from the stored preferences. Callers
 * read it to fill requests or to rebuild the session.
 */
package com.cyleto.healthcare.LoginPage;

/**
 * The signed-in member, as stored by SessionHandler.
 */
public class User {
    /**
     * Values are kept exactly as passed, including null; none of them are checked.
     */
    private String firstName, secondName, lastName, userId, userIdNumber, kraPin, userDateofBirth,
            gender, address, userPhone, username, employmentType, schemeName, medicalNumber, pin;

    /**
     * All fifteen parameters are Strings, so only their position links each one to its getter.
     * SessionHandler.getUserDetails must pass them in this same order, or a value comes back from
     * the wrong getter, e.g. the PIN in place of the medical number.
     */
    public User(String firstName, String secondName, String lastName, String userId, String userIdNumber,
                String kraPin, String userDateofBirth, String gender, String address, String userPhone,
                String username, String employmentType, String schemeName, String medicalNumber, String pin) {
        this.firstName = firstName;
        this.secondName = secondName;
        this.lastName = lastName;
        this.userId = userId;
        this.userIdNumber = userIdNumber;
        this.kraPin = kraPin;
        this.userDateofBirth = userDateofBirth;
        this.gender = gender;
        this.address = address;
        this.userPhone = userPhone;
        this.username = username;
        this.employmentType = employmentType;
        this.schemeName = schemeName;
        this.medicalNumber = medicalNumber;
        this.pin = pin;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getSecondName() {
        return secondName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserIdNumber() {
        return userIdNumber;
    }

    public String getKraPin() {
        return kraPin;
    }

    public String getGender() {
        return gender;
    }

    public String getAddress() {
        return address;
    }

    public String getUserDateofBirth() {
        return userDateofBirth;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUsername() {
        return username;
    }

    public String getEmploymentType() {
        return employmentType;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public String getMedicalNumber() {
        return medicalNumber;
    }

    public String getPin() {
        return pin;
    }
}
