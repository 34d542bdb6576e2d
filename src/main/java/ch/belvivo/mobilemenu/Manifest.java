/*
 * Holds the package-scoped custom permission name as a generated string constant.
 */
package ch.belvivo.mobilemenu;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="ch.belvivo.mobilemenu.permission.MAPS_RECEIVE";
    }
}
