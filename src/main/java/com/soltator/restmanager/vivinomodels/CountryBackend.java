package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class CountryBackend implements Serializable {
}
