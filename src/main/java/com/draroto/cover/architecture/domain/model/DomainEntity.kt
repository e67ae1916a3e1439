/*
 * Declares an empty marker interface that domain models implement.
 */
package com.draroto.cover.architecture.domain.model

interface DomainEntity
