package com.draroto.core.data.database;

import app.data.entities.HomeItemEntity;
import app.data.entities.TransactionValuesEntity;

import com.draroto.core.data.types.Gender;
import com.draroto.core.data.types.SyncStatus;
import com.draroto.core.data.types.TransactionSource;
import com.draroto.core.data.types.TransactionStatus;
import com.draroto.core.data.types.TransactionType;
import com.draroto.cover.architecture.domain.model.TransactionValues;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Column conversions used by the DAO implementations. Dates are stored as epoch milliseconds,
 * enums by their constant name, and lists and maps as JSON text. Every method passes null through
 * as null.
 */
public final class Converters {

    private static final Gson gson = new Gson();

    private static final Type STRING_LIST = new TypeToken<List<String>>() {}.getType();
    private static final Type INT_LIST = new TypeToken<List<Integer>>() {}.getType();
    private static final Type STRING_MAP = new TypeToken<Map<String, String>>() {}.getType();
    private static final Type INT_MAP = new TypeToken<Map<String, Integer>>() {}.getType();
    private static final Type VALUES_LIST = new TypeToken<List<TransactionValues>>() {}.getType();
    private static final Type VALUES_ENTITY_LIST = new TypeToken<List<TransactionValuesEntity>>() {}.getType();
    private static final Type ITEM_LIST = new TypeToken<List<HomeItemEntity>>() {}.getType();

    private Converters() {
    }

    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    public static String fromStringListToString(List<String> list) {
        return list == null ? null : gson.toJson(list, STRING_LIST);
    }

    public static List<String> fromStringToStringList(String value) {
        return value == null ? null : gson.<List<String>>fromJson(value, STRING_LIST);
    }

    public static String fromIntListToString(List<Integer> list) {
        return list == null ? null : gson.toJson(list, INT_LIST);
    }

    public static List<Integer> fromStringToIntList(String value) {
        return value == null ? null : gson.<List<Integer>>fromJson(value, INT_LIST);
    }

    public static String fromMapOfStringsToString(Map<String, String> map) {
        return map == null ? null : gson.toJson(map, STRING_MAP);
    }

    public static Map<String, String> fromStringToMapOfStrings(String value) {
        return value == null ? null : gson.<Map<String, String>>fromJson(value, STRING_MAP);
    }

    public static String fromMapOfIntsToString(Map<String, Integer> map) {
        return map == null ? null : gson.toJson(map, INT_MAP);
    }

    public static Map<String, Integer> fromIntToMapOfStrings(String value) {
        return value == null ? null : gson.<Map<String, Integer>>fromJson(value, INT_MAP);
    }

    public static String fromTransactionValueEntityListToString(List<TransactionValues> list) {
        return list == null ? null : gson.toJson(list, VALUES_LIST);
    }

    public static List<TransactionValues> fromStringToTransactionValueEntityList(String value) {
        return value == null ? null : gson.<List<TransactionValues>>fromJson(value, VALUES_LIST);
    }

    // Same JSON shape as above, for the home_cohort rows written from CohortEntity.
    public static String fromTransactionValuesEntitiesToString(List<TransactionValuesEntity> list) {
        return list == null ? null : gson.toJson(list, VALUES_ENTITY_LIST);
    }

    public static List<TransactionValuesEntity> fromStringToTransactionValuesEntities(String value) {
        return value == null ? null : gson.<List<TransactionValuesEntity>>fromJson(value, VALUES_ENTITY_LIST);
    }

    public static String fromHomeItemListToString(List<HomeItemEntity> list) {
        return list == null ? null : gson.toJson(list, ITEM_LIST);
    }

    public static List<HomeItemEntity> fromStringToHomeItemList(String value) {
        return value == null ? null : gson.<List<HomeItemEntity>>fromJson(value, ITEM_LIST);
    }

    public static String fromSyncStatusToString(SyncStatus status) {
        return status == null ? null : status.name();
    }

    public static SyncStatus fromStringToSyncStatus(String value) {
        return value == null ? null : SyncStatus.valueOf(value);
    }

    public static String fromTransactionSourceToString(TransactionSource source) {
        return source == null ? null : source.name();
    }

    public static TransactionSource fromStringToTransactionSource(String value) {
        return value == null ? null : TransactionSource.valueOf(value);
    }

    public static String fromTransactionStatusToString(TransactionStatus status) {
        return status == null ? null : status.name();
    }

    public static TransactionStatus fromStringToTransactionStatus(String value) {
        return value == null ? null : TransactionStatus.valueOf(value);
    }

    public static String fromTransactionTypeToString(TransactionType type) {
        return type == null ? null : type.name();
    }

    public static TransactionType fromStringToTransactionType(String value) {
        return value == null ? null : TransactionType.valueOf(value);
    }

    public static String fromGenderToString(Gender gender) {
        return gender == null ? null : gender.name();
    }

    public static Gender fromStringToGender(String value) {
        return value == null ? null : Gender.valueOf(value);
    }
}
