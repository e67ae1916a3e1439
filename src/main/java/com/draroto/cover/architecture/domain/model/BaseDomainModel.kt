/*
 * Declares an empty abstract base that marks its subclasses as DomainEntity.
 */
package com.draroto.cover.architecture.domain.model

abstract class BaseDomainModel : DomainEntity {
}
