/*
 * Declares the HTTP endpoints on a middleware server under the dapi/v1 path: a username-password
 * login that yields a JWT and an id, a list of dispatch records, a user record fetched by id, the
 * wallets available to the caller, and a multipart upload to the ipfs/add route. Retrofit turns
 * each abstract method into a request and returns an unexecuted Call whose JSON body Gson parses
 * into a JsonObject, so there are no typed models and callers read fields by name. Four of the
 * five methods carry Retromock annotations with a fixed JSON body. When the service is built
 * through Retromock, those bodies come back without a network round trip, while upload still goes
 * through Retrofit.
 */
package com.ellenia.seedtracejharkhand.retrofit.service;

import co.infinum.retromock.meta.Mock;
import co.infinum.retromock.meta.MockResponse;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Retrofit builds an implementation of this interface at runtime, so its methods have no bodies
 * and all behaviour comes from the annotations. Each returned Call is single-use: execute it or
 * enqueue it once, and use clone() to send the same request again. Every method returns
 * JsonObject, so the Retrofit instance must have a Gson converter registered, or creating the
 * service fails. All paths are relative and have no leading slash. They are resolved against the
 * base URL, so a base path ending in "/m/" sends getWallet to "/m/dapi/v1/wallet/available". No
 * method takes a header parameter, so the token from getJWT is not passed through this interface.
 */
public interface MiddlewareService {
    /**
     * getJWT sends the credentials JsonObject as the JSON POST body, and the converter serialises
     * it as it stands. Retrofit rejects a null body with an IllegalArgumentException before any
     * request is built. Under Retromock the reply is the fixed object below, with a jwtToken
     * string and an id string. That id has the same value as the _id in getUser's fixed body, so a
     * mocked login followed by getUser(id) gives a consistent pair. The mocked response does not
     * depend on the body sent, so wrong credentials still "succeed" while mocked.
     */
    @Mock
    @MockResponse(body = "{\n" +
            "    \"jwtToken\":\n" +
            "    \"YOUR_JWT_TOKEN\",\n" +
            "      \"id\":\"6094d773faf7da001836b3db\"\n" +
            "  }")
    @POST("dapi/v1/authentication/username-password")
    Call<JsonObject> getJWT(@Body JsonObject jsonObject);

    /**
     * getList takes no arguments, and under Retromock it returns an object with an errorMessage
     * string and a data array. The array is built by joining Java string pieces; each "}," piece
     * has no newline, which is still valid JSON. It holds 50 records, numbered 0 to 49, and record
     * n uses n in dispatchId "D-n", lotId "L-DID-n", and the counts. For example, record 7 has
     * packetsCreated, numberOfFarmers and quantity all equal to "7". Every value is a JSON string,
     * including the counts and isSeedValid ("YES"). A reader needing numbers must convert them,
     * for example with JsonElement.getAsInt, which parses the string.
     */
    @Mock
    @MockResponse(body = "{\n" +
            "      \"errorMessage\": \"\",\n" +
            "      \"data\": [\n" +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-0\",\n" +
            "            \"packetsCreated\": \"0\",\n" +
            "            \"numberOfFarmers\": \"0\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-0\",\n" +
            "            \"lotId\": \"L-DID-0\",\n" +
            "            \"variety\": \"V-0\",\n" +
            "            \"quantity\": \"0\",\n" +
            "            \"distributionPointName\": \"DPN-0\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-1\",\n" +
            "            \"packetsCreated\": \"1\",\n" +
            "            \"numberOfFarmers\": \"1\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-1\",\n" +
            "            \"lotId\": \"L-DID-1\",\n" +
            "            \"variety\": \"V-1\",\n" +
            "            \"quantity\": \"1\",\n" +
            "            \"distributionPointName\": \"DPN-1\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-2\",\n" +
            "            \"packetsCreated\": \"2\",\n" +
            "            \"numberOfFarmers\": \"2\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-2\",\n" +
            "            \"lotId\": \"L-DID-2\",\n" +
            "            \"variety\": \"V-2\",\n" +
            "            \"quantity\": \"2\",\n" +
            "            \"distributionPointName\": \"DPN-2\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-3\",\n" +
            "            \"packetsCreated\": \"3\",\n" +
            "            \"numberOfFarmers\": \"3\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-3\",\n" +
            "            \"lotId\": \"L-DID-3\",\n" +
            "            \"variety\": \"V-3\",\n" +
            "            \"quantity\": \"3\",\n" +
            "            \"distributionPointName\": \"DPN-3\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-4\",\n" +
            "            \"packetsCreated\": \"4\",\n" +
            "            \"numberOfFarmers\": \"4\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-4\",\n" +
            "            \"lotId\": \"L-DID-4\",\n" +
            "            \"variety\": \"V-4\",\n" +
            "            \"quantity\": \"4\",\n" +
            "            \"distributionPointName\": \"DPN-4\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-5\",\n" +
            "            \"packetsCreated\": \"5\",\n" +
            "            \"numberOfFarmers\": \"5\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-5\",\n" +
            "            \"lotId\": \"L-DID-5\",\n" +
            "            \"variety\": \"V-5\",\n" +
            "            \"quantity\": \"5\",\n" +
            "            \"distributionPointName\": \"DPN-5\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-6\",\n" +
            "            \"packetsCreated\": \"6\",\n" +
            "            \"numberOfFarmers\": \"6\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-6\",\n" +
            "            \"lotId\": \"L-DID-6\",\n" +
            "            \"variety\": \"V-6\",\n" +
            "            \"quantity\": \"6\",\n" +
            "            \"distributionPointName\": \"DPN-6\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-7\",\n" +
            "            \"packetsCreated\": \"7\",\n" +
            "            \"numberOfFarmers\": \"7\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-7\",\n" +
            "            \"lotId\": \"L-DID-7\",\n" +
            "            \"variety\": \"V-7\",\n" +
            "            \"quantity\": \"7\",\n" +
            "            \"distributionPointName\": \"DPN-7\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-8\",\n" +
            "            \"packetsCreated\": \"8\",\n" +
            "            \"numberOfFarmers\": \"8\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-8\",\n" +
            "            \"lotId\": \"L-DID-8\",\n" +
            "            \"variety\": \"V-8\",\n" +
            "            \"quantity\": \"8\",\n" +
            "            \"distributionPointName\": \"DPN-8\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-9\",\n" +
            "            \"packetsCreated\": \"9\",\n" +
            "            \"numberOfFarmers\": \"9\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-9\",\n" +
            "            \"lotId\": \"L-DID-9\",\n" +
            "            \"variety\": \"V-9\",\n" +
            "            \"quantity\": \"9\",\n" +
            "            \"distributionPointName\": \"DPN-9\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-10\",\n" +
            "            \"packetsCreated\": \"10\",\n" +
            "            \"numberOfFarmers\": \"10\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-10\",\n" +
            "            \"lotId\": \"L-DID-10\",\n" +
            "            \"variety\": \"V-10\",\n" +
            "            \"quantity\": \"10\",\n" +
            "            \"distributionPointName\": \"DPN-10\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-11\",\n" +
            "            \"packetsCreated\": \"11\",\n" +
            "            \"numberOfFarmers\": \"11\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-11\",\n" +
            "            \"lotId\": \"L-DID-11\",\n" +
            "            \"variety\": \"V-11\",\n" +
            "            \"quantity\": \"11\",\n" +
            "            \"distributionPointName\": \"DPN-11\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-12\",\n" +
            "            \"packetsCreated\": \"12\",\n" +
            "            \"numberOfFarmers\": \"12\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-12\",\n" +
            "            \"lotId\": \"L-DID-12\",\n" +
            "            \"variety\": \"V-12\",\n" +
            "            \"quantity\": \"12\",\n" +
            "            \"distributionPointName\": \"DPN-12\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-13\",\n" +
            "            \"packetsCreated\": \"13\",\n" +
            "            \"numberOfFarmers\": \"13\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-13\",\n" +
            "            \"lotId\": \"L-DID-13\",\n" +
            "            \"variety\": \"V-13\",\n" +
            "            \"quantity\": \"13\",\n" +
            "            \"distributionPointName\": \"DPN-13\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-14\",\n" +
            "            \"packetsCreated\": \"14\",\n" +
            "            \"numberOfFarmers\": \"14\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-14\",\n" +
            "            \"lotId\": \"L-DID-14\",\n" +
            "            \"variety\": \"V-14\",\n" +
            "            \"quantity\": \"14\",\n" +
            "            \"distributionPointName\": \"DPN-14\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-15\",\n" +
            "            \"packetsCreated\": \"15\",\n" +
            "            \"numberOfFarmers\": \"15\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-15\",\n" +
            "            \"lotId\": \"L-DID-15\",\n" +
            "            \"variety\": \"V-15\",\n" +
            "            \"quantity\": \"15\",\n" +
            "            \"distributionPointName\": \"DPN-15\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-16\",\n" +
            "            \"packetsCreated\": \"16\",\n" +
            "            \"numberOfFarmers\": \"16\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-16\",\n" +
            "            \"lotId\": \"L-DID-16\",\n" +
            "            \"variety\": \"V-16\",\n" +
            "            \"quantity\": \"16\",\n" +
            "            \"distributionPointName\": \"DPN-16\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-17\",\n" +
            "            \"packetsCreated\": \"17\",\n" +
            "            \"numberOfFarmers\": \"17\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-17\",\n" +
            "            \"lotId\": \"L-DID-17\",\n" +
            "            \"variety\": \"V-17\",\n" +
            "            \"quantity\": \"17\",\n" +
            "            \"distributionPointName\": \"DPN-17\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-18\",\n" +
            "            \"packetsCreated\": \"18\",\n" +
            "            \"numberOfFarmers\": \"18\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-18\",\n" +
            "            \"lotId\": \"L-DID-18\",\n" +
            "            \"variety\": \"V-18\",\n" +
            "            \"quantity\": \"18\",\n" +
            "            \"distributionPointName\": \"DPN-18\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-19\",\n" +
            "            \"packetsCreated\": \"19\",\n" +
            "            \"numberOfFarmers\": \"19\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-19\",\n" +
            "            \"lotId\": \"L-DID-19\",\n" +
            "            \"variety\": \"V-19\",\n" +
            "            \"quantity\": \"19\",\n" +
            "            \"distributionPointName\": \"DPN-19\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-20\",\n" +
            "            \"packetsCreated\": \"20\",\n" +
            "            \"numberOfFarmers\": \"20\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-20\",\n" +
            "            \"lotId\": \"L-DID-20\",\n" +
            "            \"variety\": \"V-20\",\n" +
            "            \"quantity\": \"20\",\n" +
            "            \"distributionPointName\": \"DPN-20\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-21\",\n" +
            "            \"packetsCreated\": \"21\",\n" +
            "            \"numberOfFarmers\": \"21\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-21\",\n" +
            "            \"lotId\": \"L-DID-21\",\n" +
            "            \"variety\": \"V-21\",\n" +
            "            \"quantity\": \"21\",\n" +
            "            \"distributionPointName\": \"DPN-21\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-22\",\n" +
            "            \"packetsCreated\": \"22\",\n" +
            "            \"numberOfFarmers\": \"22\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-22\",\n" +
            "            \"lotId\": \"L-DID-22\",\n" +
            "            \"variety\": \"V-22\",\n" +
            "            \"quantity\": \"22\",\n" +
            "            \"distributionPointName\": \"DPN-22\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-23\",\n" +
            "            \"packetsCreated\": \"23\",\n" +
            "            \"numberOfFarmers\": \"23\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-23\",\n" +
            "            \"lotId\": \"L-DID-23\",\n" +
            "            \"variety\": \"V-23\",\n" +
            "            \"quantity\": \"23\",\n" +
            "            \"distributionPointName\": \"DPN-23\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-24\",\n" +
            "            \"packetsCreated\": \"24\",\n" +
            "            \"numberOfFarmers\": \"24\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-24\",\n" +
            "            \"lotId\": \"L-DID-24\",\n" +
            "            \"variety\": \"V-24\",\n" +
            "            \"quantity\": \"24\",\n" +
            "            \"distributionPointName\": \"DPN-24\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-25\",\n" +
            "            \"packetsCreated\": \"25\",\n" +
            "            \"numberOfFarmers\": \"25\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-25\",\n" +
            "            \"lotId\": \"L-DID-25\",\n" +
            "            \"variety\": \"V-25\",\n" +
            "            \"quantity\": \"25\",\n" +
            "            \"distributionPointName\": \"DPN-25\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-26\",\n" +
            "            \"packetsCreated\": \"26\",\n" +
            "            \"numberOfFarmers\": \"26\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-26\",\n" +
            "            \"lotId\": \"L-DID-26\",\n" +
            "            \"variety\": \"V-26\",\n" +
            "            \"quantity\": \"26\",\n" +
            "            \"distributionPointName\": \"DPN-26\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-27\",\n" +
            "            \"packetsCreated\": \"27\",\n" +
            "            \"numberOfFarmers\": \"27\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-27\",\n" +
            "            \"lotId\": \"L-DID-27\",\n" +
            "            \"variety\": \"V-27\",\n" +
            "            \"quantity\": \"27\",\n" +
            "            \"distributionPointName\": \"DPN-27\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-28\",\n" +
            "            \"packetsCreated\": \"28\",\n" +
            "            \"numberOfFarmers\": \"28\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-28\",\n" +
            "            \"lotId\": \"L-DID-28\",\n" +
            "            \"variety\": \"V-28\",\n" +
            "            \"quantity\": \"28\",\n" +
            "            \"distributionPointName\": \"DPN-28\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-29\",\n" +
            "            \"packetsCreated\": \"29\",\n" +
            "            \"numberOfFarmers\": \"29\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-29\",\n" +
            "            \"lotId\": \"L-DID-29\",\n" +
            "            \"variety\": \"V-29\",\n" +
            "            \"quantity\": \"29\",\n" +
            "            \"distributionPointName\": \"DPN-29\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-30\",\n" +
            "            \"packetsCreated\": \"30\",\n" +
            "            \"numberOfFarmers\": \"30\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-30\",\n" +
            "            \"lotId\": \"L-DID-30\",\n" +
            "            \"variety\": \"V-30\",\n" +
            "            \"quantity\": \"30\",\n" +
            "            \"distributionPointName\": \"DPN-30\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-31\",\n" +
            "            \"packetsCreated\": \"31\",\n" +
            "            \"numberOfFarmers\": \"31\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-31\",\n" +
            "            \"lotId\": \"L-DID-31\",\n" +
            "            \"variety\": \"V-31\",\n" +
            "            \"quantity\": \"31\",\n" +
            "            \"distributionPointName\": \"DPN-31\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-32\",\n" +
            "            \"packetsCreated\": \"32\",\n" +
            "            \"numberOfFarmers\": \"32\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-32\",\n" +
            "            \"lotId\": \"L-DID-32\",\n" +
            "            \"variety\": \"V-32\",\n" +
            "            \"quantity\": \"32\",\n" +
            "            \"distributionPointName\": \"DPN-32\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-33\",\n" +
            "            \"packetsCreated\": \"33\",\n" +
            "            \"numberOfFarmers\": \"33\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-33\",\n" +
            "            \"lotId\": \"L-DID-33\",\n" +
            "            \"variety\": \"V-33\",\n" +
            "            \"quantity\": \"33\",\n" +
            "            \"distributionPointName\": \"DPN-33\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-34\",\n" +
            "            \"packetsCreated\": \"34\",\n" +
            "            \"numberOfFarmers\": \"34\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-34\",\n" +
            "            \"lotId\": \"L-DID-34\",\n" +
            "            \"variety\": \"V-34\",\n" +
            "            \"quantity\": \"34\",\n" +
            "            \"distributionPointName\": \"DPN-34\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-35\",\n" +
            "            \"packetsCreated\": \"35\",\n" +
            "            \"numberOfFarmers\": \"35\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-35\",\n" +
            "            \"lotId\": \"L-DID-35\",\n" +
            "            \"variety\": \"V-35\",\n" +
            "            \"quantity\": \"35\",\n" +
            "            \"distributionPointName\": \"DPN-35\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-36\",\n" +
            "            \"packetsCreated\": \"36\",\n" +
            "            \"numberOfFarmers\": \"36\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-36\",\n" +
            "            \"lotId\": \"L-DID-36\",\n" +
            "            \"variety\": \"V-36\",\n" +
            "            \"quantity\": \"36\",\n" +
            "            \"distributionPointName\": \"DPN-36\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-37\",\n" +
            "            \"packetsCreated\": \"37\",\n" +
            "            \"numberOfFarmers\": \"37\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-37\",\n" +
            "            \"lotId\": \"L-DID-37\",\n" +
            "            \"variety\": \"V-37\",\n" +
            "            \"quantity\": \"37\",\n" +
            "            \"distributionPointName\": \"DPN-37\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-38\",\n" +
            "            \"packetsCreated\": \"38\",\n" +
            "            \"numberOfFarmers\": \"38\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-38\",\n" +
            "            \"lotId\": \"L-DID-38\",\n" +
            "            \"variety\": \"V-38\",\n" +
            "            \"quantity\": \"38\",\n" +
            "            \"distributionPointName\": \"DPN-38\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-39\",\n" +
            "            \"packetsCreated\": \"39\",\n" +
            "            \"numberOfFarmers\": \"39\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-39\",\n" +
            "            \"lotId\": \"L-DID-39\",\n" +
            "            \"variety\": \"V-39\",\n" +
            "            \"quantity\": \"39\",\n" +
            "            \"distributionPointName\": \"DPN-39\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-40\",\n" +
            "            \"packetsCreated\": \"40\",\n" +
            "            \"numberOfFarmers\": \"40\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-40\",\n" +
            "            \"lotId\": \"L-DID-40\",\n" +
            "            \"variety\": \"V-40\",\n" +
            "            \"quantity\": \"40\",\n" +
            "            \"distributionPointName\": \"DPN-40\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-41\",\n" +
            "            \"packetsCreated\": \"41\",\n" +
            "            \"numberOfFarmers\": \"41\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-41\",\n" +
            "            \"lotId\": \"L-DID-41\",\n" +
            "            \"variety\": \"V-41\",\n" +
            "            \"quantity\": \"41\",\n" +
            "            \"distributionPointName\": \"DPN-41\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-42\",\n" +
            "            \"packetsCreated\": \"42\",\n" +
            "            \"numberOfFarmers\": \"42\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-42\",\n" +
            "            \"lotId\": \"L-DID-42\",\n" +
            "            \"variety\": \"V-42\",\n" +
            "            \"quantity\": \"42\",\n" +
            "            \"distributionPointName\": \"DPN-42\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-43\",\n" +
            "            \"packetsCreated\": \"43\",\n" +
            "            \"numberOfFarmers\": \"43\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-43\",\n" +
            "            \"lotId\": \"L-DID-43\",\n" +
            "            \"variety\": \"V-43\",\n" +
            "            \"quantity\": \"43\",\n" +
            "            \"distributionPointName\": \"DPN-43\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-44\",\n" +
            "            \"packetsCreated\": \"44\",\n" +
            "            \"numberOfFarmers\": \"44\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-44\",\n" +
            "            \"lotId\": \"L-DID-44\",\n" +
            "            \"variety\": \"V-44\",\n" +
            "            \"quantity\": \"44\",\n" +
            "            \"distributionPointName\": \"DPN-44\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-45\",\n" +
            "            \"packetsCreated\": \"45\",\n" +
            "            \"numberOfFarmers\": \"45\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-45\",\n" +
            "            \"lotId\": \"L-DID-45\",\n" +
            "            \"variety\": \"V-45\",\n" +
            "            \"quantity\": \"45\",\n" +
            "            \"distributionPointName\": \"DPN-45\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-46\",\n" +
            "            \"packetsCreated\": \"46\",\n" +
            "            \"numberOfFarmers\": \"46\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-46\",\n" +
            "            \"lotId\": \"L-DID-46\",\n" +
            "            \"variety\": \"V-46\",\n" +
            "            \"quantity\": \"46\",\n" +
            "            \"distributionPointName\": \"DPN-46\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-47\",\n" +
            "            \"packetsCreated\": \"47\",\n" +
            "            \"numberOfFarmers\": \"47\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-47\",\n" +
            "            \"lotId\": \"L-DID-47\",\n" +
            "            \"variety\": \"V-47\",\n" +
            "            \"quantity\": \"47\",\n" +
            "            \"distributionPointName\": \"DPN-47\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-48\",\n" +
            "            \"packetsCreated\": \"48\",\n" +
            "            \"numberOfFarmers\": \"48\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-48\",\n" +
            "            \"lotId\": \"L-DID-48\",\n" +
            "            \"variety\": \"V-48\",\n" +
            "            \"quantity\": \"48\",\n" +
            "            \"distributionPointName\": \"DPN-48\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }," +
            "         {\n" +
            "            \"contractAddress\": \"564646546464\",\n" +
            "            \"dispatchId\": \"D-49\",\n" +
            "            \"packetsCreated\": \"49\",\n" +
            "            \"numberOfFarmers\": \"49\",\n" +
            "            \"isSeedValid\": \"YES\",\n" +
            "            \"supplyOrderId\": \"S-DID-49\",\n" +
            "            \"lotId\": \"L-DID-49\",\n" +
            "            \"variety\": \"V-49\",\n" +
            "            \"quantity\": \"49\",\n" +
            "            \"distributionPointName\": \"DPN-49\",\n" +
            "            \"deliveryLocation\": \"DELHI\"\n" +
            "         }" +
            "      ]\n" +
            "}")
    @GET("dapi/v1/abc/list")
    Call<JsonObject> getList();

    /**
     * getUser fills the {userId} segment from its argument, and Retrofit URL-encodes the value
     * because encoded is left false, so "a b" becomes "a%20b". A null userId makes Retrofit throw
     * an IllegalArgumentException when the request is built. Under Retromock the same body comes
     * back whatever id is passed. That body wraps the record in a top-level "user" object, so
     * callers first read getAsJsonObject("user"). Wallet data nests further, under
     * user.wallets.ethereum, and its version field is a JSON number while the other wallet fields
     * are strings.
     */
    @Mock
    @MockResponse(body = "{\n" +
            "    \"user\": {\n" +
            "        \"_id\": \"6094d773faf7da001836b3db\",\n" +
            "        \"createdAt\": \"2021-05-03T16:46:02.705Z\",\n" +
            "        \"firstname\": \"Jane\",\n" +
            "        \"lastname\": \"Doe\",\n" +
            "        \"lastAuthenticatedAt\": \"2021-05-18T02:37:25.917Z\",\n" +
            "        \"role\": \"USER\",\n" +
            "        \"type\": \"user\",\n" +
            "        \"username\": \"user@company.example\",\n" +
            "        \"wallets\": {\n" +
            "            \"ethereum\": {\n" +
            "                \"chain\": \"ethereum\",\n" +
            "                \"type\": \"wallet\",\n" +
            "                \"version\": 1,\n" +
            "                \"address\": \"0x1e6c55778fbb9a07efefff32c469a8b9bff9e151\",\n" +
            "                \"publicKey\": \"ba0b6ab2b7e24ab455585d5d5f6b27076f247592272e5984c01725aab1cb124f36743d8205a4b1ffaeb55e7be70b385a169148ea77c220f66231085bcb7399bf\"\n" +
            "            }\n" +
            "        }\n" +
            "    }\n" +
            "}")
    @GET("dapi/v1/users/{userId}")
    Call<JsonObject> getUser(@Path("userId") String userId);

    /**
     * getWallet takes no arguments, and under Retromock it returns a "wallets" array holding one
     * entry. Callers must index the array, for example getAsJsonArray("wallets").get(0), and check
     * its size before doing so, since a real response may hold none. In each entry, chainId is a
     * JSON number and "roles" maps registry names to booleans, read with getAsBoolean on the exact
     * key. The balance sits at balances.ether.balance as a string ("0"), so large values are not
     * forced through a JSON number. roles_synced and balances_synced are booleans beside the data
     * they describe.
     */
    @Mock
    @MockResponse(body = "{\n" +
            "    \"wallets\": [\n" +
            "        {\n" +
            "            \"_id\": \"6094d773faf7da001836b3db\",\n" +
            "            \"chainId\": 46529,\n" +
            "            \"address\": \"0x4be58e0c6c5d62583d926627f58ff9ae121720cf\",\n" +
            "            \"roles\": {\n" +
            "                \"AdminRoleRegistry\": false,\n" +
            "                \"DistributiorRoleRegistry\": true,\n" +
            "                \"DistrictDeptRoleRegistry\": false,\n" +
            "                \"FarmerRoleRegistry\": false,\n" +
            "                \"StateDeptRoleRegistry\": false,\n" +
            "                \"SupplierRoleRegistry\": false,\n" +
            "                \"TestingAgencyRoleRegistry\": false,\n" +
            "                \"WarehouseRoleRegistry\": false,\n" +
            "                \"DistributorRoleRegistry\": true\n" +
            "            },\n" +
            "            \"roles_synced\": true,\n" +
            "            \"balances\": {\n" +
            "                \"ether\": {\n" +
            "                    \"balance\": \"0\"\n" +
            "                }\n" +
            "            },\n" +
            "            \"balances_synced\": true\n" +
            "        }\n" +
            "    ]\n" +
            "}")
    @GET("dapi/v1/wallet/available")
    Call<JsonObject> getWallet();

    @Multipart
    @POST("dapi/v1/ipfs/add")
    Call<JsonObject> upload(@Part MultipartBody.Part part);
}
